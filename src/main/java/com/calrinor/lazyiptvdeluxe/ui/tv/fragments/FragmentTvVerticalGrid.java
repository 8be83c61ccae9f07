/*
 * Shows a leanback vertical grid of cards and runs it in one of three modes: normal, group
 * selection and user sort. The view adds a badge text overlay, a vertical scroll progress bar and
 * a title view with three orbs whose actions depend on the mode. D-pad keys arrive through
 * onKeyEventsKeyDown only while the fragment is resumed and registered with its TvBaseActivity. At
 * grid edges the key goes to the GridCallback; elsewhere swapRequest can move the picked item in
 * sort mode. Group mode gathers clicked items into mSelectedItems. Position queries and
 * programmatic selection use the grid view holder, which is read by reflection from the parent
 * class.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.views.TitleViewTvBase;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;
import com.calrinor.lazyiptvdeluxe.widgets.ExtendedProgressView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import androidx.work.WorkManager;

import app.epg.EpgCrossData;

import app.device.ThemeUtils;

import app.util.KeyEventDispatcher;
import app.util.ArgsTask;

import app.settings.LayoutMode;
import app.settings.CheckStatus;

import app.channel.PlaylistChannel;

import sync.model.SyncRecord;

import app.util3.ReflectionUtils;
import app.util3.StringUtils;

import app.ui2.FragmentController;

import app.tv.actions.FragmentActionRouter;
import app.tv.base.TvBaseActivity;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.ColorUtils;

import androidx.lifecycle.viewmodel.CreationExtras;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DiffCallback;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;

import androidx.leanback.app.VerticalGridSupportFragment;

public class FragmentTvVerticalGrid extends VerticalGridSupportFragment implements KeyEventDispatcher.KeyEventHandler {

    /**
     * Must be set through setCallback before the first mode click, edge key or orb click, because
     * all of these call it without a null check.
     */
    private GridCallback mCallback;
    /**
     * Set to -1 when no item is picked in sort mode. Otherwise it holds the adapter index of the
     * picked item, and swapRequest moves it along with the item.
     */
    private int mSelectedOrderPosition;
    /**
     * Holds one of the MODE_ constants. It stays 0 until initNormalModeUse runs in onViewCreated.
     */
    private int mModeUse;
    private ExtendedProgressView mExtendedProgressView;
    private VerticalGridPresenter mVerticalGridPresenter;
    public FragmentController mCardPresenterSelector;
    /**
     * Created in onCreate. In group mode it holds the marked items; in sort mode it holds the one
     * picked item. Membership uses the items' equals and hashCode.
     */
    private HashSet mSelectedItems;
    private TextView mBadgeTextView;
    /**
     * Filled lazily by detectGridViewHolder. While it is null, getSelectedPosition returns -1 and
     * setSelectedPositionInternal does nothing.
     */
    private VerticalGridPresenter.ViewHolder mGridViewHolder = null;
    public ArrayObjectAdapter mAdapter;
    /**
     * Bound to the looper of the thread that constructs the fragment. Selection requests and the
     * delayed entrance transition are posted here.
     */
    public Handler mHandler = new Handler();
    /**
     * setItemsDiff uses mDiffCallback only when both the old and the new list have fewer than 200
     * items; larger updates replace the items without diffing.
     */
    public final static int MAX_DIF_SIZE = 200;
    private static final int MODE_NORMAL = 1;
    private static final int MODE_GROUP = 2;
    private static final int MODE_SORT = 3;
    /**
     * Keeps the tertiary orb visibility so that a return to normal mode can apply it again.
     */
    private boolean mShowOptions;
    //Static data to set title, subtitle, chapter, badge
    private String mTitle, mSubtitle, mChapter;
    //Default listener in view
    private OnItemViewClickedListener mNormalOnItemViewClickedListener;

    /**
     * Two items count as the same when both are SyncRecord with equal sync ids. A failed cast is
     * printed and counts as different. Contents always count as changed, so every matched item is
     * bound again.
     */
    public DiffCallback mDiffCallback = new DiffCallback() {

        @Override
        public boolean areItemsTheSame(Object p1, Object p2) {
            try {
                SyncRecord oldValue = (SyncRecord)p1;
                SyncRecord newValue = (SyncRecord)p2;
                return oldValue.getSyncId() == newValue.getSyncId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean areContentsTheSame(Object p1, Object p2) {
            return false;
        }



    };

    /**
     * One shared task. It takes the first argument stored by setSelectedPosition as the target
     * index, selects it on the grid, then shows the title only if the target lies in the first
     * row.
     */
    public ArgsTask mRunnablePosition = new ArgsTask() {
        @Override
        public void run() {
            int position = (int)getArgs()[0];
            setSelectedPositionInternal(position);
            showOrHideTitleView();
        }
    };

    //Item click listener used in group and sort modes
    private OnItemViewClickedListener mModeOnItemViewClickedListener = new OnItemViewClickedListener() {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            // Items the callback rejects are ignored. In group mode a click toggles the item's
            // membership. In sort mode the first click picks the item at the grid's selected
            // position; the next click drops it and clears the set.
            if (mCallback.isItemClickable(item)) {
                switch (mModeUse) {
                    case MODE_GROUP:
                        if (!hasSelectedItem(item))
                            addSelectedItem(item);
                        else
                            removeSelectedItem(item);
                        showStateGroupMode();
                        break;
                    case MODE_SORT:
                        if (mSelectedOrderPosition > -1) {
                            mSelectedOrderPosition = -1;
                            mSelectedItems.clear();
                        } else {
                            mSelectedOrderPosition = getSelectedPosition();
                            mSelectedItems.add(item);
                        }
                        break;
                }
                // Only the cell at the grid's selected position is bound again, so its presenter
                // can redraw the marked or picked state.
                getAdapter().notifyItemRangeChanged(getSelectedPosition(), 1);
            }
        }
    };

    //Calback for onBackPresses, left edge and right edge on grid
    public interface GridCallback {
        /**
         * onLeftEdge is called only in normal mode, and onRightEdge in every mode except sort.
         * onBackPressed comes from the back key or orb1 outside normal mode. onSortConfirm comes
         * from orb2 in sort mode.
         */
        void onLeftEdge();
        void onBackPressed();
        void onOptions();
        boolean isItemClickable(Object item);
        void onSearch();
        void onRefresh();
        void onRightEdge();
        void onSortConfirm();
    }

    /**
     * After the holder is found it is never looked up again. While the reflective read returns
     * null, every call tries again.
     */
    private void detectGridViewHolder() {
        //Read the parent's private holder to change columns and scroll the grid
        if (mGridViewHolder == null)
            mGridViewHolder = (VerticalGridPresenter.ViewHolder)ReflectionUtils.getPrivateField(FragmentTvVerticalGrid.this, VerticalGridSupportFragment.class, "mGridViewHolder");
    }

    /**
     * Handles request code 777 with a result of OK. It finds the adapter index of the channel
     * whose sid is in the channel_sid extra. When the channel is present, it shows the title and
     * posts a selection of that index.
     */
    public TvBaseActivity.ActivityResultListener getActivityBaseCallback() {
        return new TvBaseActivity.ActivityResultListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && requestCode == 777 && data != null) {
                    int position = PlaylistChannel.indexOfChannel(mAdapter, data.getLongExtra("channel_sid",-1 ));
                    if (position > -1) {
                        showTitle(true);
                        setSelectedPosition(position);
                    }
                }
            }
        };
    }

    /**
     * Sets the mode field directly, without setModeUse. So no toast is shown and the click
     * listener stays as it is. It also restores the three normal-mode orbs.
     */
    private void initNormalModeUse() {
        mModeUse = MODE_NORMAL;
        getTitleViewTvBase().setOrbIcons(R.drawable.tv_orb_search, R.drawable.tv_orb_refresh, R.drawable.tv_orb_option);
    }

    /**
     * Does nothing when the mode is unchanged. Otherwise it first warns that the old group or sort
     * mode has ended, then sets up the title, the orbs and the click listener for the new mode.
     */
    private void setModeUse(int value) {
        if (mModeUse != value) {
            //Notify that the previous mode is disabled
            switch (mModeUse) {
                case MODE_SORT:
                    ToastExtended.showWarning(getActivity(), R.string.tv_usersortmode_disable);
                    break;
                case MODE_GROUP:
                    ToastExtended.showWarning(getActivity(), R.string.option_groupoperationmode_disable);
                    break;
            }

            mModeUse = value;

            switch (mModeUse) {
                case MODE_NORMAL:
                    initNormalModeUse();
                    // The order matters. initNormalModeUse shows all three orbs, and only then
                    // does setOrbOptions hide the tertiary orb again if options were switched off.
                    setOrbOptions(mShowOptions);
                    setTitle(mTitle);
                    setBadge(mTitle);
                    setSubtitle(mSubtitle);
                    setChapter(mChapter);
                    setOnItemViewClickedListener(mNormalOnItemViewClickedListener);
                    break;
                case MODE_GROUP:
                    getTitleViewTvBase().setSubtitle(getString(R.string.option_groupoperationmode));
                    showStateGroupMode();
                    getTitleViewTvBase().setOrbIcons(R.drawable.tv_orb_back, R.drawable.tv_orb_option, null);
                    // The current listener is saved before it is replaced so normal mode can put
                    // it back. The mode listener itself is never saved as the normal one.
                    if (getOnItemViewClickedListener() != mModeOnItemViewClickedListener)
                        mNormalOnItemViewClickedListener = getOnItemViewClickedListener();
                    setOnItemViewClickedListener(mModeOnItemViewClickedListener);
                    break;
                case MODE_SORT:
                    // Clearing the pick makes a new sort session wait for the first click before
                    // any key swaps items.
                    mSelectedOrderPosition = -1;
                    getTitleViewTvBase().setSubtitle(getString(R.string.tv_usersortmode));
                    getTitleViewTvBase().setChapter(getString(R.string.tv_usersortmode_description));
                    setBadge(getString(R.string.tv_usersortmode));
                    getTitleViewTvBase().setOrbIcons(R.drawable.tv_orb_back, R.drawable.tv_orb_ok, null);
                    if (getOnItemViewClickedListener() != mModeOnItemViewClickedListener)
                        mNormalOnItemViewClickedListener = getOnItemViewClickedListener();
                    setOnItemViewClickedListener(mModeOnItemViewClickedListener);
                    break;
            }
        }
    }

    private void showOrHideTitleView() {
        // With 5 columns, positions 0 to 4 show the title and 5 and above hide it.
        boolean showTitle = getSelectedPosition() < getColumns();
        showTitle(showTitle);
    }

    private void showStateGroupMode() {
        // Builds the chapter from the "selected" label and a plural count text. When at least one
        // item is marked, the badge shows the mode label and the count joined by " • ".
        String selection = String.format(getActivity().getResources().getQuantityString(R.plurals.items, mSelectedItems.size(), mSelectedItems.size()));
        String info = getString(R.string.selected).concat(": ").concat(selection);
        getTitleViewTvBase().setChapter(info);
        if (mSelectedItems.size() > 0)
            setBadge(StringUtils.join(" • ", getString(R.string.option_groupoperationmode), selection));
        else
            setBadge(getString(R.string.option_groupoperationmode));
    }

    public void addSelectedItem(Object item) {
        mSelectedItems.add(item);
    }

    /**
     * Applies the layout mode's column count and width to the live grid through the reflected
     * holder. It also sets the count on the presenter for later binds. The width is applied only
     * when the holder was found.
     */
    public void changeColumn(LayoutMode layoutMode) {
        int columns = layoutMode.getColumnCount();
        int width = layoutMode.getWidth(getActivity());
        detectGridViewHolder();
        //Hack to change column count in GridPresenter
        if (mGridViewHolder != null) {
            mGridViewHolder.getGridView().setNumColumns(columns);
            mGridViewHolder.getGridView().setColumnWidth(width);
        }
        if (mVerticalGridPresenter != null)
            mVerticalGridPresenter.setNumberOfColumns(columns);
    }

    /**
     * Drops leading items until the first item of the given type, or until the adapter is empty.
     * For example, two leading headers before a channel are both removed.
     */
    public void clearFirstItems(Class type) {
        while (mAdapter.size() > 0 && !type.isInstance(mAdapter.get(0))) {
            mAdapter.removeItems(0, 1);
            mAdapter.notifyItemRangeChanged(0, 1);
        }
    }

    @Override
    public ArrayObjectAdapter getAdapter() {
        return mAdapter;
    }

    public int getColumns() {
        // Returns -1 before setupRowAdapter has created the presenter; callers check columns > -1.
        int num = -1;
        if (mVerticalGridPresenter != null) {
            num = mVerticalGridPresenter.getNumberOfColumns();
        }
        return num;
    }

    /**
     * Counts from the first instance of the type to the end, whatever the types of the later
     * items. Example: 10 items with the first match at index 2 gives 8; no match gives 0.
     */
    public int getContentSize(Class type) {
        int count = mAdapter.size();
        int index = 0;
        while (index < mAdapter.size() && !type.isInstance(mAdapter.get(index)))
            index++;
        return count - index;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // View-model factories get no creation extras from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    public List getListSelectedItems() {
        // Returns a copy, so callers can iterate it while the set changes. Returns null before
        // onCreate.
        return mSelectedItems != null ? new ArrayList<>(mSelectedItems) : null;
    }

    public int getModeUse() {
        return mModeUse;
    }

    public Object getSelectedItem() {
        int position = getSelectedPosition();
        // Returns null when nothing is selected or when the grid position lies outside the
        // adapter.
        return (position > -1 && position < mAdapter.size()) ? mAdapter.get(position) : null;
    }

    public HashSet getSelectedItems() {
        return mSelectedItems;
    }

    public int getSelectedPosition() {
        detectGridViewHolder();
        // Returns -1 while the grid holder cannot be read.
        return mGridViewHolder != null ? mGridViewHolder.getGridView().getSelectedPosition() : -1;
    }

    public TitleViewTvBase getTitleViewTvBase() {
        return (TitleViewTvBase)getTitleView();
    }

    public WorkManager getWorkManager() {
        return BaseApplication.getDatabase();
    }

    public boolean hasContentItem(Class type) {
        if (mAdapter.size() > 0) {
            for (int i = 0; i < mAdapter.size(); i++) {
                if (type.isInstance(mAdapter.get(i)))
                    return true;
            }
        }
        return false;
    }

    public boolean hasSelectedItem(Object item) {
        return mSelectedItems.contains(item);
    }

    /**
     * Also returns false while the adapter is null.
     */
    public boolean inRangeAdapter(int position) {
        return mAdapter != null && position > -1 && position < mAdapter.size();
    }

    /**
     * Marked items are unmarked, including marked items that are not of the type. Unmarked items
     * of the type are marked. Then all cells are bound again and the labels are updated.
     */
    public void inverseSelected(Class type) {
        for (int i = 0; i < mAdapter.size(); i++) {
            Object current = mAdapter.get(i);
            if (mSelectedItems.contains(current))
                mSelectedItems.remove(mAdapter.get(i));
            else if (type.isInstance(mAdapter.get(i)))
                mSelectedItems.add(mAdapter.get(i));
        }
        refreshAdapter();
        showStateGroupMode();
    }

    /**
     * True when no item lies one row below. Example: with 23 items and 5 columns, positions 18 to
     * 22 qualify, because 18 + 5 = 23 is out of range.
     */
    public boolean isDownSide() {
        int position = getSelectedPosition();
        int columns = getColumns();
        if (!isOrbFocused() && position > -1 && columns > -1 && mAdapter != null) {
            return position >= (mAdapter.size() - columns);
        }
        return false;
    }

    public boolean isGroupModeUse() {
        return mModeUse == MODE_GROUP;
    }

    @Override
    public boolean isKeyEventsVisible() {
        return true;
    }

    public boolean isLeftSide() {
        int position = getSelectedPosition(), columns = getColumns();
        //No puede tomar valores negativos y debe ser mayor que 0
        return mAdapter.size() > 0 && !isOrbFocused() && position > -1 && columns > -1 && position % columns == 0;
    }

    public boolean isNormalModeUse() {
        return mModeUse == MODE_NORMAL;
    }

    public boolean isOrbFocused() {
        TitleViewTvBase titleViewTvBase = getTitleViewTvBase();
        return titleViewTvBase != null ? titleViewTvBase.hasOrbFocus() : false;
    }

    public boolean isRightSide() {
        int position = getSelectedPosition();
        int columns = getColumns();
        // True in the rightmost column or on the last item. With 23 items and 5 columns, that is
        // positions 4, 9, 14, 19 and 22.
        return !isOrbFocused() && (position > -1 && columns > -1 && position % columns == (columns - 1)
                    || (mAdapter.size() > 0 && position == mAdapter.size() - 1));
    }

    public boolean isSortModeUse() {
        return mModeUse == MODE_SORT;
    }

    /**
     * True only in sort mode with an item picked, the state in which d-pad moves swap items.
     */
    public boolean isSortModeUseDetected() {
        return (mModeUse == MODE_SORT && mSelectedOrderPosition > -1);
    }

    public boolean isUpSide() {
        int position = getSelectedPosition();
        int columns = getColumns();
        // True for first-row positions while no orb has focus.
        return !isOrbFocused() && position > -1 && columns > -1 && mAdapter != null && position < columns;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The set must exist before any mode or selection method runs.
        mSelectedItems =  new HashSet<>();
        mShowOptions = true;

        setupRowAdapter();

        // In normal mode, clicks go to FragmentActionRouter; setModeUse saves this listener and
        // puts it back later.
        setOnItemViewClickedListener(new FragmentActionRouter(this));
        setOnItemViewSelectedListener(new OnItemViewSelectedListener() {
                                          @Override
                                          public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                                              // Progress is the selected row divided by the number
                                              // of full rows. Example: 23 items and 5 columns give
                                              // offSet 4; position 12 is row 2, 2/4 = 0.5, so the
                                              // progress is 50. The last row gives 100.
                                              int offSet = mAdapter.size() / getColumns();
                                              float percentil = (getSelectedPosition() / getColumns()) / (float)offSet;
                                              int progress = (int)(percentil * 100);
                                              mExtendedProgressView.setProgress(progress);
                                          }
                                      }
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // The badge overlay is attached to the parent's root layout. setBadge does nothing until
        // this runs, and showTitle needs the view to exist.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tv_grid_verticalbadge, null);
        mBadgeTextView = view.findViewById(R.id.badge);
        mBadgeTextView.setText(getTitleViewTvBase().getTitle());
        layout.addView(view);

        Context context = getActivity();
        //Add progress drawable
        mExtendedProgressView = new ExtendedProgressView(context);
        mExtendedProgressView.setVertical(true);
        // Rotated 180 degrees and pinned to the right edge. Its width is the tv_base_margin_15x
        // dimension.
        mExtendedProgressView.setRotation(180);
        int progressMar = context.getResources().getDimensionPixelSize(R.dimen.tv_base_margin_15x);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(progressMar, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        mExtendedProgressView.setLayoutParams(params);
        int progressColor = ThemeUtils.getThemeColor(context, R.attr.colorTvCardProgress, R.color.white);
        // The track uses the progress color with an alpha of 50 out of 255.
        mExtendedProgressView.setColors(progressColor, ColorUtils.setAlphaComponent(progressColor,50));
        mExtendedProgressView.setAlpha(0.5f);
        ((ViewGroup) layout.findViewById(R.id.browse_dummy)).addView(mExtendedProgressView);

        return layout;
    }

    @Override
    public View onInflateTitleView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // getTitleViewTvBase casts the title view to TitleViewTvBase, so this layout is expected
        // to produce one.
        return inflater.inflate(R.layout.tv_titleview_base_include, parent, false);
    }

    @Override
    public boolean onKeyEventsKeyDown(KeyEvent event) {
        // Returning true consumes the key. On non-edge moves swapRequest changes data only in sort
        // mode with an item picked, and false is still returned, so the grid moves focus after the
        // swapped item.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int position = getSelectedPosition();
            int columns = getColumns();
            int key = event.getKeyCode();
            switch (key) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Outside normal mode a left-edge press is neither forwarded nor consumed.
                    if (isLeftSide()) {
                        if (isNormalModeUse()) {
                            mCallback.onLeftEdge();
                            return true;
                        }
                    } else {
                        swapRequest(position, position - 1);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (isRightSide()) {
                        if (!isSortModeUse()) {
                            mCallback.onRightEdge();
                            return true;
                        }
                    } else {
                        swapRequest(position, position + 1);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // At the top row an up press is consumed only while an item is picked, which
                    // keeps focus in the grid. Otherwise it passes on, for example to the orbs.
                    if (isUpSide()) {
                        if (isSortModeUseDetected())
                            return true;
                    } else {
                        swapRequest(position, position - columns);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (isDownSide()) {
                        if (isSortModeUseDetected())
                            return true;
                        //Wrap around to the same column in the first row
                        setSelectedPosition(position % getColumns(), true);
                        showOrHideTitleView();
                        return true;
                    } else {
                        swapRequest(position, position + columns);
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // Back leaves group or sort mode through the callback. In normal mode the key
                    // is not consumed.
                    if (!isNormalModeUse()) {
                        mCallback.onBackPressed();
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentActivity activityBase = getActivity();
        // Key handling is registered only between onResume and onPause. Both checks accept any
        // host activity.
        if (activityBase instanceof TvBaseActivity)
            ((TvBaseActivity)activityBase).unregisterTvAction(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activityBase = getActivity();
        if (activityBase instanceof TvBaseActivity)
            ((TvBaseActivity)activityBase).registerTvAction(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((TvBaseActivity)getActivity()).applyTvTheme();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((TvBaseActivity)getActivity()).hideSystemUi();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TitleViewTvBase titleViewTvBase = (TitleViewTvBase)getTitleView();
        titleViewTvBase.setCallback(new TitleViewTvBase.TitleViewCallback() {
            // The start of the last row. For example, with 23 items and 5 columns, 22 - 2 = 20.
            // When size is an exact multiple of columns, this gives size - columns.
            @Override
            public void onOrbClick() {
                //Jump to the start of the last row
                setSelectedPosition((mAdapter.size() - 1) - ((mAdapter.size() - 1) % getColumns()));
            }

        });
        titleViewTvBase.setOnOrbClickedListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        //Change behavior depending on the current mode of use
                                                        switch (v.getId()) {
                                                            case R.id.orb1:
                                                                switch (getModeUse()) {
                                                                    case MODE_GROUP:
                                                                    case MODE_SORT:
                                                                        mCallback.onBackPressed();
                                                                        break;
                                                                    case MODE_NORMAL:
                                                                        mCallback.onSearch();
                                                                        break;
                                                                }
                                                                break;
                                                            case R.id.orb2:
                                                                switch (getModeUse()) {
                                                                    case MODE_GROUP:
                                                                        mCallback.onOptions();
                                                                        break;
                                                                    case MODE_SORT:
                                                                        mCallback.onSortConfirm();
                                                                        break;
                                                                    case MODE_NORMAL:
                                                                        mCallback.onRefresh();
                                                                        break;
                                                                }
                                                                break;
                                                            case R.id.orb3:
                                                                switch (getModeUse()) {
                                                                    case MODE_GROUP:
                                                                        break;
                                                                    case MODE_SORT:
                                                                        break;
                                                                    case MODE_NORMAL:
                                                                        mCallback.onOptions();
                                                                        break;
                                                                }
                                                                break;
                                                        }
                                                    }
                                                }

        );
        // Runs after the title view exists, because the orb icons are set on it.
        initNormalModeUse();
        setBadgeDrawable(ContextCompat.getDrawable(getActivity(), BaseApplication.getLogoResId()));
    }

    public void refreshAdapter() {
        // Binds every cell again so presenters redraw the marked state after the selection set
        // changes.
        if (mAdapter != null)
            mAdapter.notifyItemRangeChanged(0, mAdapter.size());
    }

    public void refreshItem(Object item) {
        if (mAdapter != null) {
            // Only the first occurrence of the item is refreshed.
            int index = mAdapter.indexOf(item);
            if (index > -1)
                mAdapter.notifyItemRangeChanged(index, 1);
        }
    }

    public boolean removeItem(Object item) {
        // Returns false when the adapter is null or the item is not present.
        if (mAdapter != null)
            return mAdapter.remove(item);

        return false;
    }

    public void removeSelectedItem(Object item) {
        mSelectedItems.remove(item);
    }

    public void selectAll(Class type) {
        // Adds every item of the type and keeps the marks already made.
        for (int i = 0; i < mAdapter.size(); i++) {
            if (type.isInstance(mAdapter.get(i)))
                mSelectedItems.add(mAdapter.get(i));
        }
        refreshAdapter();
        showStateGroupMode();
    }

    public void selectUrlChecked(CheckStatus checkStatus) {
        // Marks every PlaylistChannel whose state is the given status. Other item types are
        // skipped.
        for (int i = 0; i < mAdapter.size(); i++) {
            if (mAdapter.get(i) instanceof PlaylistChannel) {
                PlaylistChannel itemContent = (PlaylistChannel)mAdapter.get(i);
                if (itemContent.state == checkStatus)
                    mSelectedItems.add(itemContent);
            }
        }
        refreshAdapter();
        showStateGroupMode();
    }

    public void setBadge(String text) {
        if (mBadgeTextView != null)
            mBadgeTextView.setText(text);
    }

    public void setCallback(GridCallback callback) {
        mCallback = callback;
    }

    public void setChapter(String text) {
        // The value is stored so that a return to normal mode can restore it. The title view is
        // updated only if it already exists.
        mChapter = text;
        TitleViewTvBase titleView = getTitleViewTvBase();
        if (titleView != null)
            titleView.setChapter(text);
    }

    public void setChapterWithBadge() {
        // Sets the badge to the chapter and the title, joined by " • ".
        setBadge(StringUtils.join(" • ", getTitleViewTvBase().getChapter(), getTitleViewTvBase().getTitle().toString()));
    }

    /**
     * Updates both the presenter and the live grid. Unlike changeColumn, it leaves the column
     * width as it is.
     */
    public void setColumns(int columns) {
        if (mVerticalGridPresenter != null)
            mVerticalGridPresenter.setNumberOfColumns(columns);
        detectGridViewHolder();
        if (mGridViewHolder != null)
            mGridViewHolder.getGridView().setNumColumns(columns);
    }

    public void setColumns(LayoutMode layout) {
        //Set correct number of columns
        int columnCount = layout.getColumnCount();
        setColumns(columnCount);
    }

    public void setGroupModeUse() {
        // setModeUse shows its disable toast for the old mode before this enable toast. If group
        // mode is already active, only the enable toast appears.
        setModeUse(MODE_GROUP);
            ToastExtended.showWarning(getActivity(), R.string.option_groupoperationmode_enable);
    }

    public boolean setGroupModeUse(Class type) {
        // Group mode starts only when the adapter holds an item of the type; otherwise an
        // empty-items warning is shown.
        if (hasContentItem(type)) {
            setGroupModeUse();
            return true;
        } else
            ToastExtended.showWarning(getActivity(), R.string.tv_emptyitems);
        return false;
    }

    public void setItems(List items) {
        setItems(items, false);
    }

    public void setItems(List items, boolean restoreSelection) {
        if (mAdapter != null && items != null) {
            // The position is read before the items are replaced. It is selected again through the
            // posted runnable, so it is applied after this call returns.
            int mSelectedPosition = getSelectedPosition();
            mAdapter.setItems(items, null);
            if (restoreSelection && mSelectedPosition > -1) {
                setSelectedPosition(mSelectedPosition);
            }
            mAdapter.setItems(items, null);
        }
    }

    public void setItemsDiff(List items) {
        if (mAdapter != null && items != null) {
            // Lists of MAX_DIF_SIZE or more are replaced without diffing.
            mAdapter.setItems(items, mAdapter.size() < MAX_DIF_SIZE && items.size() < MAX_DIF_SIZE ? mDiffCallback : null);
        }
    }

    public void setNormalModeUse() {
        setModeUse(MODE_NORMAL);
        // The marks are cleared after the mode switch, and all cells are bound again so the marks
        // disappear.
        mSelectedItems.clear();
        refreshAdapter();
    }

    public void setOrbOptions(boolean visible) {
        mShowOptions = visible;
        TitleViewTvBase titleViewTvBase = getTitleViewTvBase();
        if (titleViewTvBase != null)
            titleViewTvBase.setTertiaryOrbVisible(visible);
    }

    @Override
    public void setSelectedPosition(int position) {
        setSelectedPosition(position, false);
    }

    public void setSelectedPosition(int position, boolean delay) {
        // Negative positions are ignored. Selection happens on a later handler message, after 200
        // ms when delay is true.
        if (position > -1) {
            mRunnablePosition.setArgs(position);
            if (delay)
                mHandler.postDelayed(mRunnablePosition, 200);
            else
                mHandler.post(mRunnablePosition);
        }
    }

    public void setSelectedPositionInternal(int position) {
        if (mGridViewHolder != null && mGridViewHolder.getGridView().getAdapter() != null) {
            // Drops the cached item views before selecting, so cells near the new position are
            // created fresh. Does nothing while the holder or the grid's adapter is missing.
            mGridViewHolder.getGridView().getRecycledViewPool().clear();
            mGridViewHolder.getGridView().setSelectedPosition(position);
        }
    }

    public void setSortModeUse() {
        setModeUse(MODE_SORT);
        ToastExtended.showWarning(getActivity(), R.string.tv_usersortmode_enable);
    }

    public boolean setSortModeUse(Class type) {
        // Sort mode starts only when an item of the type is present.
        if (hasContentItem(type)) {
            setSortModeUse();
            return true;
        } else
            ToastExtended.showWarning(getActivity(), R.string.tv_emptyitems);
        return false;
    }

    public void setSubtitle(String title) {
        mSubtitle = title;
        TitleViewTvBase titleView = getTitleViewTvBase();
        if (titleView != null)
            titleView.setSubtitle(title);
    }

    /**
     * The title is also copied into the badge.
     */
    public void setTitle(String title) {
        mTitle = title;
        TitleViewTvBase titleView = getTitleViewTvBase();
        if (titleView != null)
            titleView.setTitle(title);
        setBadge(title);
    }

    public void setupRowAdapter() {
        mVerticalGridPresenter = new VerticalGridPresenter();
        mVerticalGridPresenter.setNumberOfColumns(1); // leanback needs a count before the view exists; screens set theirs later
        setGridPresenter(mVerticalGridPresenter);

        mCardPresenterSelector = new FragmentController(this);
        // FragmentController chooses the card presenter for each item.
        mAdapter = new ArrayObjectAdapter(mCardPresenterSelector);

        setAdapter(mAdapter);
    }

    @Override
    public void showTitle(boolean visible) {
        super.showTitle(visible);
        // When the title shows, the badge fades out and moves down 120 pixels; when the title
        // hides, the badge returns. At a time one or the other is visible.
        mBadgeTextView.animate().alpha(visible ? 0 : 1).translationY(visible ? 120 : 0).start();
    }

    public void startEntranceTransitionDelayed() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startEntranceTransition();
            }

        }, 600);
    }

    public boolean swapRequest(int currentPosition, int newPosition) {
        boolean result = false;
        // Stable ids are turned off on every call, even when nothing is swapped.
        mAdapter.setHasStableIds(false);
        if (getModeUse() == MODE_SORT) {
            // Requires sort mode, an item picked, two different positions and both positions in
            // range. Example: with 5 columns a pick at 7 and DPAD_UP call swapRequest(7, 2). The
            // items trade places, both cells are bound again, and the pick moves to 2.
            if (inRangeAdapter(currentPosition) && inRangeAdapter(newPosition)
                    && currentPosition != newPosition
                    && mSelectedOrderPosition > -1) {
                Object currentItem = mAdapter.get(currentPosition);
                Object newItem = mAdapter.get(newPosition);
                mAdapter.replace(newPosition, currentItem);
                mAdapter.replace(currentPosition, newItem);
                mAdapter.notifyItemRangeChanged(currentPosition, 1);
                mAdapter.notifyItemRangeChanged(newPosition, 1);
                mSelectedOrderPosition = newPosition;
                result = true;
            }
        }
        return result;
    }

    public void unselectAll() {
        // Clears the marks, binds the cells again and resets the group labels to the empty state.
        mSelectedItems.clear();
        refreshAdapter();
        showStateGroupMode();
    }

}
