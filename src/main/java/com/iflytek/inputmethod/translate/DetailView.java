/*
 * Builds the plugin's detail page in code as a vertical list of two DetailItem rows. One row opens
 * the plugin's default activity, and the other opens the usage guide through the plugin callback.
 */
package com.iflytek.inputmethod.translate;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.coreplugin.AbsPluginView;
import com.iflytek.coreplugin.CorePlugins;
import com.iflytek.inputmethod.plugin.interfaces.translate.ITranslateCallBack;
import com.iflytek.inputmethod.translate.widget.DetailItem;

public class DetailView extends AbsPluginView {   
    private ITranslateCallBack callBack;

    @Override
    public View onCreateView() {
        // The callback comes from the registered TranslateManagerImpl and is fetched before the
        // rows are built.
        callBack = ((TranslateManagerImpl)CorePlugins.getImplementation("com.iflytek.inputmethod.translate")).getiTranslateCallBack();
        return buildContent();
    }
    
    /**
     * 构建详情页的入口列表
     */ 
    private View buildContent() {
        Resources res = getContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();

        LinearLayout linearLayoutMain = new LinearLayout(getActivity());
        LinearLayout.LayoutParams paramsLinearLayoutMainParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Side margins are 10 dp converted to pixels, for example 30 px at density 3.0; the int
        // cast drops any fraction.
        paramsLinearLayoutMainParams.leftMargin = (int) (10 * dm.density);
        paramsLinearLayoutMainParams.rightMargin = (int) (10 * dm.density);
        linearLayoutMain.setLayoutParams(paramsLinearLayoutMainParams);
        linearLayoutMain.setOrientation(LinearLayout.VERTICAL);

      //开始使用
        DetailItem submitView = new DetailItem(getContext(), 1,
                "开始使用", dm);
        View vEnableContentView = submitView.createView();
        vEnableContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CorePlugins.launchDefaultActivity(getContext(), "com.iflytek.inputmethod.translate");
            }
        });
        linearLayoutMain.addView(vEnableContentView);

        //使用教程
        DetailItem tutorialView = new DetailItem(getContext(), 3,
        		"使用教程", dm);
        View vGuideContentView = tutorialView.createView();
        vGuideContentView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The guide row does nothing when no callback was provided.
				if(callBack != null){
					callBack.launchGuideActivity(getContext(), true);
				}
			}        	
        });
        linearLayoutMain.addView(vGuideContentView);

        return linearLayoutMain;
    }
}
