/*
 * Title bar for leanback screens with a badge, title, subtitle, time and chapter text, and up to
 * three round orb buttons. Leanback fragments drive it through the adapter from
 * getTitleViewAdapter, which forwards each call to the matching method here. The orb container
 * fades in only while a click listener is set and the visibility flags allow it. D-pad left and
 * right move focus between the orbs, and up notifies the registered callback.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.views;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.SearchOrbView;
import androidx.leanback.widget.TitleViewAdapter;

import com.calrinor.lazyiptvdeluxe.R;

import app.base.BaseLiveData;
import app.device.TvThemeColors;
import app.util3.TextFader;
import app.util3.ViewUtils;

public class TitleViewTvBase extends FrameLayout implements TitleViewAdapter.Provider {

    public ImageView badgeView;
    public TextView titleText;
    public TextView subtitleText;
    public TextView timeText;
    public TextView chapterText;

    public View orbContainer;
    public SearchOrbView primaryOrb; // also used as search icon
    public SearchOrbView secondaryOrb;
    public SearchOrbView tertiaryOrb;

    /**
     * Leanback visibility flags last set. The default 6 includes bit 4, so the orbs appear as soon
     * as a listener is attached.
     */
    public int visibilityFlags = 6;
    /**
     * True while a non-null orb click listener is installed.
     */
    public boolean orbsActive = false;

    /**
     * setAnimationEnabled drives the orb color animation, and updateComponentsVisibility sets the
     * orb flags. The search click listener is shared by all three orbs. Color changes from
     * leanback are ignored, so the theme color set in the constructor stays.
     */
    public final TitleViewAdapter titleViewAdapter = new BaseLiveData() {

        @Override
        public void setAnimationEnabled(boolean focused) {
            TitleViewTvBase.this.setOrbFocused(focused);
        }

        @Override
        public SearchOrbView.Colors getSearchAffordanceColors() {
            return TitleViewTvBase.this.getSearchAffordanceColors();
        }

        @Override
        public void setBadgeDrawable(Drawable drawable) {
            TitleViewTvBase.this.setBadgeDrawable(drawable);
        }

        @Override
        public void setOnSearchClickedListener(View.OnClickListener clickListener) {
            TitleViewTvBase.this.setOnOrbClickedListener(clickListener);
        }

        @Override
        public void setSearchAffordanceColors(SearchOrbView.Colors colors) {
            // no-op
        }

        @Override
        public void updateComponentsVisibility(int flags) {
            TitleViewTvBase.this.setOrbVisibilityFlags(flags);
        }

        @Override
        public void setTitle(CharSequence title) {
            TitleViewTvBase.this.setTitle(title);
        }

        @Override
        public View getSearchAffordanceView() {
            return TitleViewTvBase.this.getSearchAffordanceView();
        }

    };

    public TitleViewCallback callback;

    public TitleViewTvBase(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.browseTitleViewStyle);
    }

    /**
     * Inflates the layout into this view and caches its children. It installs the shared key
     * listener on every orb and paints each orb with the theme orb color.
     */
    public TitleViewTvBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View v = LayoutInflater.from(context).inflate(R.layout.tv_titleview_base, this);
        badgeView = (ImageView) v.findViewById(R.id.title_badge);
        titleText = (TextView) v.findViewById(R.id.title_text);
        subtitleText = (TextView) v.findViewById(R.id.subtitle_text);
        timeText = (TextView) v.findViewById(R.id.time);
        chapterText = (TextView) v.findViewById(R.id.chapter);

        orbContainer = v.findViewById(R.id.container_orb);
        primaryOrb = (SearchOrbView) v.findViewById(R.id.orb1);
        secondaryOrb = (SearchOrbView) v.findViewById(R.id.orb2);
        tertiaryOrb = (SearchOrbView) v.findViewById(R.id.orb3);

        primaryOrb.setOnKeyListener(orbKeyListener);
        secondaryOrb.setOnKeyListener(orbKeyListener);
        tertiaryOrb.setOnKeyListener(orbKeyListener);

        int orbBGColor = TvThemeColors.getInstance(context).getOrbColor();
        setOrbColor(orbBGColor);

        // Lets children draw beyond this view's bounds and padding.
        setClipToPadding(false);
        setClipChildren(false);
    }

    /**
     * icon1 and icon2 are unboxed for the drawable lookup, so they must not be null; a null icon3
     * hides the third orb instead.
     */
    public void setOrbIcons(Integer icon1, Integer icon2, Integer icon3) {
        Context context = getContext();
        primaryOrb.setOrbIcon(ContextCompat.getDrawable(context, icon1));
        secondaryOrb.setOrbIcon(ContextCompat.getDrawable(context, icon2));
        if (icon3 != null) {
            tertiaryOrb.setOrbIcon(ContextCompat.getDrawable(context, icon3));
            tertiaryOrb.setVisibility(VISIBLE);
        } else {
            tertiaryOrb.setVisibility(GONE);
        }
    }

    public void setOrbFocused(boolean isOrbViewSelected) {
        // The color animation runs only while leanback enables it and the primary orb itself holds
        // focus.
        primaryOrb.enableOrbColorAnimation(isOrbViewSelected && primaryOrb.hasFocus());
    }

    public boolean hasOrbFocus() {
        return primaryOrb.hasFocus() || secondaryOrb.hasFocus() || tertiaryOrb.hasFocus();
    }

    public void setTertiaryOrbVisible(boolean visible) {
        tertiaryOrb.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Fades the container over 200 ms and sets its visibility only when the fade ends, so a hidden
     * container becomes INVISIBLE and keeps its layout space. Example: flags 6 with a listener
     * give 6 & 4 == 4 and a fade to alpha 1; flags 2 give 0 and a fade out.
     */
    public final void updateOrbContainerVisibility() {
        // orbs are shown only with a click listener and the search flag (4) set
        int visibility = orbsActive && (visibilityFlags & 4) == 4
                ? VISIBLE : INVISIBLE;
        // Copied into a final local so the listener can apply it once the fade ends.
        final int finalVisibility = visibility;

        ViewPropertyAnimator orbAnimator = orbContainer.animate();
        orbAnimator.alpha(visibility == VISIBLE ? 1.0f : 0.0f)
                .setDuration(200L)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        orbContainer.setVisibility(finalVisibility);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                })
                .start();
    }

    public void setOrbVisibilityFlags(int flags) {
        visibilityFlags = flags;
        updateOrbContainerVisibility();
    }

    public Drawable getBadgeDrawable() {
        return badgeView.getDrawable();
    }

    /**
     * Returns the chapter.
     */
    public String getChapter() {
        return chapterText.getText().toString();
    }

    public SearchOrbView.Colors getSearchAffordanceColors() {
        return primaryOrb.getOrbColors();
    }

    public View getSearchAffordanceView() {
        return primaryOrb;
    }

    /**
     * Returns the subtitle text.
     */
    public String getSubtitle() {
        return subtitleText.getText().toString();
    }

    /**
     * Returns the title text.
     */
    public CharSequence getTitle() {
        return titleText.getText();
    }

    @Override
    public TitleViewAdapter getTitleViewAdapter() {
        return titleViewAdapter;
    }

    /**
     * Sets the title view drawable.
     */
    public void setBadgeDrawable(Drawable drawable) {
        // The badge is made visible on every call, even for a null drawable.
        badgeView.setImageDrawable(drawable);
        badgeView.setVisibility(View.VISIBLE);
    }

    public void setCallback(TitleViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Sets the chapter text.
     */
    public void setChapter(String title) {
        ViewUtils.setTextOrHide(chapterText, title);
    }

    public void setOnOrbClickedListener(View.OnClickListener listener) {
        // One listener serves all three orbs; passing null marks the orbs inactive, which fades
        // the container out.
        orbsActive = listener != null;

        primaryOrb.setOnOrbClickedListener(listener);
        secondaryOrb.setOnOrbClickedListener(listener);
        tertiaryOrb.setOnOrbClickedListener(listener);

        updateOrbContainerVisibility();
    }

    public void setOrbColor(int primaryColor) {
        primaryOrb.setOrbColor(primaryColor);
        secondaryOrb.setOrbColor(primaryColor);
        tertiaryOrb.setOrbColor(primaryColor);
    }

    /**
     * Sets the subtitle text.
     */
    public void setSubtitle(CharSequence subtitle) {
        // Non-empty text hides the time and cross-fades the new subtitle in; empty or null text
        // only hides the time view.
        if (!TextUtils.isEmpty(subtitle)) {
            timeText.setVisibility(View.GONE);
            subtitleText.setVisibility(View.VISIBLE);
            TextFader.crossfadeText(subtitleText, subtitle.toString());
        } else {
            timeText.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the title view's title text.
     */
    public void setTitle(CharSequence title) {
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * Moves focus among the orbs by their index in the parent. Right and left go to the next or
     * previous child and consume the key, while at either end the key is left to normal focus
     * search; with three children, right on index 2 is not handled. Up calls the callback but
     * returns false, so the key travels on.
     */
    public OnKeyListener orbKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                ViewGroup ll = (ViewGroup) v.getParent();
                int orbIndex = ll.indexOfChild(v);
                int orbCount = ll.getChildCount();

                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (orbIndex < orbCount - 1) {
                            ll.getChildAt(orbIndex + 1).requestFocus();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (orbIndex > 0) {
                            ll.getChildAt(orbIndex - 1).requestFocus();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (callback != null) {
                            callback.onOrbClick();
                        }
                        break;
                }
            }
            return false;
        }
    };

    /**
     * Set through setCallback and notified when up is pressed on any orb; while it is null, up
     * presses are ignored.
     */
    public interface TitleViewCallback {
        void onOrbClick();
    }
}
