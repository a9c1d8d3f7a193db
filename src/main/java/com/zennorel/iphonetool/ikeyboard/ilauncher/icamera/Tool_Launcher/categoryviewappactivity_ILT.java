/*
 * Shows the apps of one category in a four-column grid under the category's name. Both the name
 * and the app list come from intent extras read in initIntentParams. That step must run before
 * init, which uses them to fill the title and to build ILT_ListAllAppAdapter in VIEW_APP_CATEGORY
 * mode.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.adapters_ILT.ILT_ListAllAppAdapter;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.enumapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.stringapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;

import java.util.List;

public class categoryviewappactivity_ILT extends AppCompatActivity {

    private RelativeLayout loutRoot;
    private TextView txtCategoryName;
    private RecyclerView rvCategoryAppList;

    private utilsapp_ILT iosUtilsappILT;
    private String strCategoryName;
    private List<modelinfoapp_ILT> iosModelinfoappILTList;
    private ILT_ListAllAppAdapter adapterILTListAllAppAdap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categoryviewappsactivity_ilt);
        // FLAG_LAYOUT_NO_LIMITS lets the layout extend past the screen edges, behind the system
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        iosUtilsappILT = new utilsapp_ILT();
        initIntentParams();
        FindViewById();
        init();
    }


    private void initIntentParams() {
        // Without extras, or without a given key, the matching field stays null; a null name
        // leaves the title text empty.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(stringapp_ILT.ARR_CATEGORY_NAME)) {
                strCategoryName = getIntent().getStringExtra(stringapp_ILT.ARR_CATEGORY_NAME);
            }
            if (getIntent().getExtras().containsKey(stringapp_ILT.ARR_CATEGORY_LIST)) {
                // The list arrives as a Parcelable array list, so these models are rebuilt from
                // the intent and are not the objects the sender holds.
                iosModelinfoappILTList = getIntent().getParcelableArrayListExtra(stringapp_ILT.ARR_CATEGORY_LIST);
            }
        }
    }




    private void FindViewById() {
        loutRoot = findViewById(R.id.loutRoot);
        txtCategoryName = findViewById(R.id.txtCategoryName);
        rvCategoryAppList = findViewById(R.id.rvCategoryAppList);

    }

    private void init() {
        utilsapp_ILT.setBackgroundWallpaper(this, loutRoot, true, false);
        txtCategoryName.setText(strCategoryName);
        // The grid shows four apps per row.
        rvCategoryAppList.setLayoutManager(new GridLayoutManager(this, 4));
        adapterILTListAllAppAdap = new ILT_ListAllAppAdapter(this, iosModelinfoappILTList, enumapp_ILT.NavigationType.VIEW_APP_CATEGORY, false);
        rvCategoryAppList.setAdapter(adapterILTListAllAppAdap);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, finishAfterTransition plays any exit transition before
        // the activity closes.
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the IronSource mediation SDK.
        com.ironsource.mediationsdk.IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.ironsource.mediationsdk.IronSource.onResume(this);
    }
}
