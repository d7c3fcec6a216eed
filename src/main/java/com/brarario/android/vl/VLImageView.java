/*
 * Wraps a Fresco SimpleDraweeView in a FrameLayout and keeps display settings in fields:
 * placeholder, failure image, progress bar, scale type and rounding. The setters only store
 * values. apply() builds a GenericDraweeHierarchy from the current fields and installs it on the
 * inner view, so later changes show only after apply() is called again. The rounding setters share
 * one lazily created RoundingParams, and toScaleType turns the scale-type strings into Fresco
 * scale types.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public class VLImageView extends FrameLayout {
    public VLImageView(Context context) {
        super(context);

        // Unlike the other two constructors, this adds the inner view without explicit layout
        // params, so FrameLayout's defaults apply.
        mSimpleDraweeView = new SimpleDraweeView(context);
        addView(mSimpleDraweeView);
    }

    public VLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mSimpleDraweeView = new SimpleDraweeView(getContext());
        VLDebug.logD("VLImageView= SimpleDraweeView");
        // MATCH_PARENT in both directions makes the drawee fill this frame, so sizing this view
        // sizes the image.
        addView( mSimpleDraweeView,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    }

    public VLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        mSimpleDraweeView = new SimpleDraweeView(getContext());
        addView( mSimpleDraweeView,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    }

    @SuppressWarnings("unused")
    public ProgressBarDrawable getProgressBarDrawable() {
        return mProgressBarDrawable;
    }

    /**
     * The stored drawable is used only when apply() next builds the hierarchy.
     */
    public void setProgressBarDrawable(ProgressBarDrawable mProgressBarDrawable) {
        this.mProgressBarDrawable = mProgressBarDrawable;
    }

    @SuppressWarnings("unused")
    public Drawable getPlaceholderImage() {
        return mPlaceholderImage;
    }

    @SuppressWarnings("unused")
    public VLImageView setPlaceholderImage(Drawable mPlaceholderImage) {
        this.mPlaceholderImage = mPlaceholderImage;
        return this;
    }

    @SuppressWarnings("unused")
    public Drawable getFailureImage() {
        return mFailureImage;
    }

    @SuppressWarnings("unused")
    public VLImageView setFailureImage(Drawable drawable) {
        this.mFailureImage = drawable;
        return this;
    }

    @SuppressWarnings("unused")
    public String getVlScaleType() {
        return mVlScaleType;
    }

    @SuppressWarnings("unused")
    public void setVlScaleType(String VlScaleType) {
        this.mVlScaleType = VlScaleType;
    }

    @SuppressWarnings("unused")
    public void apply() {
        // A fresh builder is used on each call, so the hierarchy reflects every field as it stands
        // now, including nulls for settings never made.
        GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(getContext().getResources());
        // The actual image is scaled according to mVlScaleType; unknown values use center crop
        ScalingUtils.ScaleType scaleType = toScaleType(mVlScaleType);

        hierarchyBuilder.setPlaceholderImage(mPlaceholderImage)
                .setFailureImage(mFailureImage)
                .setProgressBarImage(mProgressBarDrawable)
                .setActualImageScaleType(scaleType)
                .setRoundingParams(mRoundingParams);
        GenericDraweeHierarchy hierarchy = hierarchyBuilder.build();
        mSimpleDraweeView.setHierarchy(hierarchy);
        // The flag is set here and nowhere in this class is it cleared, so it stays true after
        // later setter calls even though those calls are not yet applied.
        isAlreadyApply = true;
    }

    /**
     * Case-sensitive match with the constant on the left, so a null argument does not throw. For
     * example, "fitXY" gives FIT_XY, while "FitXY", null and "centerCrop" all fall through to
     * CENTER_CROP.
     */
    private static ScalingUtils.ScaleType toScaleType(String vlScaleType) {
        if (VLSCALE_TYPE_CENTER.equals(vlScaleType)) return ScalingUtils.ScaleType.CENTER;
        if (VLSCALE_TYPE_CENTER_INSIDE.equals(vlScaleType)) return ScalingUtils.ScaleType.CENTER_INSIDE;
        if (VLSCALE_TYPE_FIT_CENTER.equals(vlScaleType)) return ScalingUtils.ScaleType.FIT_CENTER;
        if (VLSCALE_TYPE_FIT_START.equals(vlScaleType)) return ScalingUtils.ScaleType.FIT_START;
        if (VLSCALE_TYPE_FIT_END.equals(vlScaleType)) return ScalingUtils.ScaleType.FIT_END;
        if (VLSCALE_TYPE_FOCUS_CROP.equals(vlScaleType)) return ScalingUtils.ScaleType.FOCUS_CROP;
        if (VLSCALE_TYPE_FIT_XY.equals(vlScaleType)) return ScalingUtils.ScaleType.FIT_XY;
        return ScalingUtils.ScaleType.CENTER_CROP;
    }

    @SuppressWarnings("unused")
    public boolean isAlReadyApply() {
        return isAlreadyApply;
    }

    @SuppressWarnings("unused")
    public VLImageView setRoundAsCircle(boolean isRoundAsCircle) {
        // Created on first use so that round-as-circle, corner radii and border all collect in the
        // same object. The object is not sent to the view until apply() runs.
        if (mRoundingParams == null) {
            mRoundingParams = new RoundingParams();
        }
        mRoundingParams.setRoundAsCircle(isRoundAsCircle);
        return this;
    }

    @SuppressWarnings("unused")
    public VLImageView setCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        if (mRoundingParams == null) {
            mRoundingParams = new RoundingParams();
        }
        mRoundingParams.setCornersRadii(topLeft,topRight,bottomRight,bottomLeft);
        return this;
    }

    public VLImageView setBorder(int color, float width) {
        if (mRoundingParams == null) {
            mRoundingParams = new RoundingParams();
        }
        mRoundingParams.setBorder(color, width);
        return this;
    }
    @SuppressWarnings("unused")
    public Drawable getDrawable() {
        // Returns null when there is no inner view. Otherwise it returns whatever the drawee
        // currently holds.
        if(mSimpleDraweeView != null) {
            return mSimpleDraweeView.getDrawable();
        }
        return null;
    }

    /**
     * Final accessor that lets subclasses work on the inner drawee directly, for example to set
     * its controller.
     */
    protected final SimpleDraweeView getSimpleDraweeView() {return mSimpleDraweeView;}

    public static final String VLSCALE_TYPE_CENTER = "center";
    public static final String VLSCALE_TYPE_CENTER_INSIDE = "centerInside";
    public static final String VLSCALE_TYPE_FIT_CENTER = "fitCenter";
    public static final String VLSCALE_TYPE_FIT_START = "fitStart";
    public static final String VLSCALE_TYPE_FIT_END = "fitEnd";
    public static final String VLSCALE_TYPE_CENTER_CROP = "centerCrop";
    public static final String VLSCALE_TYPE_FOCUS_CROP = "focusCrop";
    public static final String VLSCALE_TYPE_FIT_XY = "fitXY";



    Drawable mFailureImage;
    Drawable mPlaceholderImage;
    /**
     * The default matches the fallback in toScaleType, so an unset type and an unrecognised one
     * both give center crop.
     */
    String mVlScaleType  = VLSCALE_TYPE_CENTER_CROP;
    ProgressBarDrawable mProgressBarDrawable;
    /**
     * Stays null until a rounding setter runs, and then apply() passes null, meaning no rounding.
     */
    RoundingParams mRoundingParams;
    boolean isAlreadyApply = false;
    SimpleDraweeView mSimpleDraweeView;
}
