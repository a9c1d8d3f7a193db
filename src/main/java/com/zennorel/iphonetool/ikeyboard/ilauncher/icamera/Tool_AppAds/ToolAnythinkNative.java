/*
 * Renders AnyThink native ads into one cached layout. createView inflates R.layout.at_native once
 * and returns it detached from any parent, and renderAdView then fills that view from a
 * CustomNativeAd. Express ads show only the SDK media view. Other ads get an icon, an ad-choice
 * logo, a media view or main image, a title, a description and a call-to-action. Each render
 * rebuilds mClickView, which getClickView exposes so the caller can register the clickable views.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;

import java.util.ArrayList;
import java.util.List;

public class ToolAnythinkNative implements ATNativeAdRenderer<CustomNativeAd> {

    Context mContext;
    public ToolAnythinkNative(Context mContext) {
        this.mContext=mContext;
    }

    /**
     * The list is reused across renders and cleared at the start of renderAdView, so a list taken
     * from getClickView changes on the next render.
     */
    List<View> mClickView = new ArrayList<>();
    int mNetworkFirmId;

     View mDevelopView;


    @Override
    public View createView(Context context, int networkFirmId) {
        if(mDevelopView==null)
             mDevelopView =  LayoutInflater.from(context).inflate(R.layout.at_native, null);

        mNetworkFirmId = networkFirmId;

        // Detaching lets the cached view go into a new container, because adding a view that still
        // has a parent throws IllegalStateException.
        if(mDevelopView.getParent() != null)
            ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);



        return mDevelopView;

    }

    @Override
    public void renderAdView(View view, CustomNativeAd nativeAd) {
         mClickView.clear();
         TextView titleView = view.findViewById(R.id.native_ad_title);
         TextView descView = view.findViewById(R.id.native_ad_desc);
         Button ctaView = view.findViewById(R.id.native_ad_install_btn);
        FrameLayout mediaView = view.findViewById(R.id.native_ad_content_image_area);
         FrameLayout iconView = view.findViewById(R.id.native_ad_image);
          ATNativeImageView adLogo = view.findViewById(R.id.native_ad_logo);

          // Clearing the text, the containers and the logo first keeps nothing from the last ad,
          // such as a logo when the new ad has no ad-choice URL.
          titleView.setText("");
          descView.setText("");
          ctaView.setText("");

         titleView.setText("");
          mediaView.removeAllViews();
          iconView.removeAllViews();
          adLogo.setImageDrawable(null);

         // The media view is fetched before the express check because both paths use it, and
         // getWidth is 0 if the container has not been laid out yet.
         View mediaViews = nativeAd.getAdMediaView(mediaView, mediaView.getWidth());

          //native express
          if (nativeAd.isNativeExpress()) {
              // Express ads draw their own content, so the template views are hidden and
              // mClickView stays empty.
              titleView.setVisibility(View.GONE);
              descView.setVisibility(View.GONE);
              ctaView.setVisibility(View.GONE);
              adLogo.setVisibility(View.GONE);
              iconView.setVisibility(View.GONE);


             if (mediaViews.getParent() != null) {
                  ((ViewGroup) mediaViews.getParent()).removeView(mediaViews);
              }
              mediaView.addView(mediaViews, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
              return;
          }

         // Visibility is restored here because an earlier express ad may have hidden these views
         // in the same cached layout.
         titleView.setVisibility(View.VISIBLE);
          descView.setVisibility(View.VISIBLE);
          ctaView.setVisibility(View.VISIBLE);
          adLogo.setVisibility(View.VISIBLE);
          iconView.setVisibility(View.VISIBLE);

         //icon view
          View customAdIconView = nativeAd.getAdIconView();

          ATNativeImageView tempIconView = new ATNativeImageView(mContext);
          // Without an SDK icon view, an image view loads the icon URL and is listed as clickable;
          // an SDK-supplied icon view is added but not listed.
          if (customAdIconView == null) {
              iconView.addView(tempIconView);
              tempIconView.setImage(nativeAd.getIconImageUrl());
              mClickView.add(tempIconView);
          } else {
              iconView.addView(customAdIconView);
          }

         //adlogo view
          if (!TextUtils.isEmpty(nativeAd.getAdChoiceIconUrl())) {
              adLogo.setImage(nativeAd.getAdChoiceIconUrl());
          }

         //mediaview
          if(mediaViews != null){
              if (mediaViews.getParent() != null) {
                  ((ViewGroup) mediaViews.getParent()).removeView(mediaViews);
              }
              mediaView.addView(mediaViews, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          }else {
              // With no media view, the main image URL fills the container in an image view, which
              // is listed as clickable.
              ATNativeImageView tempMainView = new ATNativeImageView(mContext);
              tempMainView.setImage(nativeAd.getMainImageUrl());

              FrameLayout.LayoutParams mainViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
              tempMainView.setLayoutParams(mainViewLayoutParams);
              mediaView.addView(tempMainView, mainViewLayoutParams);
              mClickView.add(tempMainView);
          }

         //set ad title
          titleView.setText(nativeAd.getTitle());
          //set ad main text
          descView.setText(nativeAd.getDescriptionText());
          //set ad call to action
          ctaView.setText(nativeAd.getCallToActionText());

         mClickView.add(titleView);
          mClickView.add(descView);
          mClickView.add(ctaView);


    }

    public List<View> getClickView() {
        return mClickView;
    }
}
