package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.ToolAdClose;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import java.util.ArrayList;
import java.util.Date;

public class IKT_ListThemeActivity extends AppCompatActivity {

    public static AdView adView;
    public static IronSourceBannerLayout banner;
    public static com.facebook.ads.AdView playadView;

    Bitmap bm = null;

    DisplayImageOptions options;

    @Override
    protected void onDestroy() {
        // The static field is read once into a local, so the null check and the call see the same
        // instance.
        AdView adView2 = adView;
        if (adView2 != null) {
            adView2.destroy();
        }
        com.facebook.ads.AdView adView3 = playadView;
        if (adView3 != null) {
            adView3.destroy();
        }
        super.onDestroy();
        // This drops any pending ad runnable so it cannot fire after this screen is gone.
        if (MainApplication.handlerad != null && MainApplication.runnablead != null) {
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
        }
        if (MainApplication.adShowing != null) {
            MainApplication.adShowing.disliss();
        }
    }

    @Override
    protected void onPause() {
        AdView adView2 = adView;
        if (adView2 != null) {
            adView2.pause();
        }
        super.onPause();
        IronSource.onPause(this);
        IronSourceBannerLayout ironSourceBannerLayout = banner;
        if (ironSourceBannerLayout != null) {
            IronSource.destroyBanner(ironSourceBannerLayout);
        }
        if (MainApplication.handlerad != null && MainApplication.runnablead != null) {
            MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
        }
        if (MainApplication.adShowing != null) {
            MainApplication.adShowing.disliss();
        }
    }

    @Override
    public void onBackPressed() {
        // When back-press ads are enabled, finishing waits until the ad's close is clicked.
        // Otherwise the activity finishes at once.
        if (MainApplication.getLinkInstance().getBackPress()) {
            MainApplication.showAd(new ToolAdClose() {
                @Override
                public void onClosedClicked() {
                    IKT_ListThemeActivity.this.finish();
                }
            }, this);
            return;
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
        AdView adView2 = adView;
        if (adView2 != null) {
            adView2.resume();
        }

    }

    Date datecount;

    // Applies the chosen theme in the background, then refreshes the grid and reports the result.
    public class ThemeClickListener implements View.OnClickListener {
        final int themeNo;
        final Dialog dialog;

        ThemeClickListener(int themeNo2, Dialog dialog2) {
            themeNo = themeNo2;
            dialog = dialog2;
        }

        @Override
        public void onClick(View view) {
            ProgressDialog progDialog = new ProgressDialog(IKT_ListThemeActivity.this);
            progDialog.setMessage("Please Wait !");
            progDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The commit runs on this worker thread, so the blocking disk write stays off
                    // the UI thread; it finishes before the photo work and the result below.
                    edit.putInt("theme_no", themeNo);
                    edit.commit();
                    // The theme photo is only rebuilt when no user photo is set and the theme
                    // actually changes, so tapping the current theme skips the reload.
                    if (!KT_UtilsApp.isPhotoSet && KT_UtilsApp.selectedThemeNo != themeNo) {
                        try {
                            KT_UtilsApp.setPhoto(IKT_ListThemeActivity.this, themeNo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // This is set only after setPhoto, so the grid's check mark moves only once
                    // the new theme is in place.
                    KT_UtilsApp.selectedThemeNo = themeNo;
                    // Dialogs, the activity result and the adapter may only be touched on the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            progDialog.dismiss();
                            Intent result = new Intent();
                            KT_UtilsApp.flg_lang_change = 0;
                            result.putExtra("selected", 0);
                            // -1 is the value of RESULT_OK.
                            setResult(-1, result);
                            customAdapter.notifyDataSetChanged();
                            // 0 is the value of Toast.LENGTH_SHORT.
                            Toast.makeText(IKT_ListThemeActivity.this, "Theme Applied Successfully", 0).show();
                        }
                    });
                }
            }).start();
            // The theme dialog closes right away while the progress dialog stays up until the
            // worker finishes. The later dismiss on the UI thread then acts on an already closed
            // dialog.
            dialog.dismiss();
            // This records when the last theme apply was started.
            datecount = new Date();
        }
    }


    /**
     * This backs the theme grid with one cell per gridArray entry. A cell's position is its theme
     * number.
     */
    public class CustomAdapter extends BaseAdapter {
        CustomAdapter() {
        }

        @Override
        public int getCount() {
            return gridArray.size();
        }

        @Override
        public Object getItem(int position) {
            return gridArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = getLayoutInflater().inflate(R.layout.theme_adapter, null);
            ImageView imageviewoverkey = v.findViewById(R.id.imageviewoverkey);
            ImageView imageviewselect = v.findViewById(R.id.imageviewselect);
            ImageView imageviewbackground = v.findViewById(R.id.imageviewbackground);

            ImageLoader.getInstance().displayImage(gridArray.get(position), imageviewbackground, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

            // A user photo replaces the theme's key overlay.
            if (KT_UtilsApp.isPhotoSet) {
                try {
                    imageviewoverkey.setImageBitmap(bm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // themeArray is read at the same position as gridArray, so the two lists must
                    // line up. An out-of-range index is caught here and leaves the overlay empty.
                    ImageLoader.getInstance().displayImage(themeArray.get(position), imageviewoverkey, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Only the cell whose position equals the selected theme number shows the check mark.
            if (position == KT_UtilsApp.selectedThemeNo) {
                imageviewselect.setVisibility(View.VISIBLE);
            } else {
                imageviewselect.setVisibility(View.GONE);
            }
            return v;
        }
    }

    CustomAdapter customAdapter = new CustomAdapter();

    ArrayList<String> gridArray = new ArrayList<>();

    ArrayList<String> themeArray = new ArrayList<>();

    SharedPreferences.Editor edit;
}
