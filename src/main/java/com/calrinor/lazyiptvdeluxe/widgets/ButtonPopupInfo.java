/*
 * A two-button toggle group in which the text button opens a popup menu of items and the info
 * button shows the label in a dialog. Items and optional icons are stored by setValues or its
 * variants. The button shows a choice only once setSelectedPosition runs; picking a menu item does
 * this before the listener is told the position. selectedPosition stays within the item range or
 * falls back to 0.
 */
package com.calrinor.lazyiptvdeluxe.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.calrinor.lazyiptvdeluxe.R;


import androidx.core.content.ContextCompat;

import androidx.appcompat.widget.PopupMenu;

import app.util3.DialogHelper;
import app.util3.StringUtils;

public class ButtonPopupInfo extends MaterialButtonToggleGroup {
    public interface ItemSelectListener {
        void onItemSelected(int position);
    }
    public MaterialButton textButton;
    public MaterialButton infoButton;
    public String[] items;
    public int[] itemIcons;
    public ButtonPopupInfo.ItemSelectListener callback;
    public int selectedPosition = 0;
    public int infoIconRes;
    public int selectIconRes;
    public String label;

    public ButtonPopupInfo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonPopupInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ButtonPopupInfo);
        try {
            // Same attribute layout as ButtonInfo: index 0 is the info icon, 2 is the select icon
            // and 1 is the label.
            infoIconRes = arr.getResourceId(0, R.drawable.ic_button_info);
            selectIconRes = arr.getResourceId(2, R.drawable.ic_button_select);
            label = arr.getString(1);
        } catch(Exception e){
            e.printStackTrace();
        } finally {
            arr.recycle();
        }

        LayoutInflater.from(context).inflate(R.layout.widget_buttonpopupinfo, this, true);

        textButton = findViewById(R.id.button_text);
        textButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no items, a click does nothing.
                if(items !=null && items.length > 0) openMenu();
            }
        });

        infoButton = findViewById(R.id.button_info);
        infoButton.setIcon(ContextCompat.getDrawable(context, infoIconRes));
        infoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                DialogHelper.showMessage(context, context.getString(R.string.dialog_buttoninfo_info), label, context.getString(R.string.close));
            }
        });
    }

    public void setValuesFromResIds(int[] labelResIds, int[] icons ){
        String[] labels = StringUtils.getStringsFromResIds(getContext(), labelResIds);
        setValues(labels, icons);
    }
    public void setValues(String[] items, int[] icons){
        this.items = items;
        // Storing the arrays changes nothing on screen; call setSelectedPosition to show a choice.
        itemIcons = icons;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setCallback(ItemSelectListener callback){
        this.callback = callback;
    }

    public void setListValues(String[] list){
        // Plain string lists clear any icons, so the select icon is shown instead.
        setValues(list, null);
    }
    public void setListValues(int[] resIds){
        setValues(StringUtils.getStringsFromResIds(getContext(), resIds), null);
    }

    public void setSelectedPosition(int position){
        if(items !=null && position >= 0 && position < items.length) {
            selectedPosition = position;
            textButton.setText(items[position]);
        } else {
            // Out-of-range input resets the position to 0 but leaves the text as it was; with 3
            // items, position 5 gives selectedPosition 0 and keeps the old text.
            selectedPosition = 0;
        }
        // The range check uses the requested position while the lookup uses selectedPosition, so
        // with 2 items and 3 icons, position 2 shows the first icon.
        if(itemIcons !=null && position >= 0 && position < itemIcons.length)
            textButton.setIcon(ContextCompat.getDrawable(getContext(), itemIcons[selectedPosition]));
        else
            textButton.setIcon(ContextCompat.getDrawable(getContext(), selectIconRes));
    }

    // Shows the items in a popup anchored to this view, with icons forced visible
    public final void openMenu() {
        Context context = getContext();
        PopupMenu popupMenu = new PopupMenu(context, this);

        for(int i = 0; i< items.length; i++){
            // Item id and order both equal the array index, so the id read back on click is the
            // position.
            MenuItem item = popupMenu.getMenu().add(0, i,i, items[i]);
            if(itemIcons !=null && i < itemIcons.length) item.setIcon(ContextCompat.getDrawable(context, itemIcons[i]));
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int position = item.getItemId();
                // Selection is applied before the callback, so the listener already sees the
                // updated text and getSelectedPosition.
                setSelectedPosition(position);
                if(callback !=null) callback.onItemSelected(position);
                return true;
            }
        });
        MenuPopupHelper popup = new MenuPopupHelper(getContext(), (MenuBuilder) popupMenu.getMenu(), this);
        // The menu is shown through MenuPopupHelper on the PopupMenu's MenuBuilder, because that
        // helper can force item icons to show.
        popup.setForceShowIcon(true);
        popup.show();
    }
}
