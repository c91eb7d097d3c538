/*
 * goInto passes the list as a Serializable extra. initData reads it back and hands it to a
 * one-column list adapter, which draws a row for each entry.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.model.CardImgBean;
import com.torravex.app.flybook.util.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * The given card covers or ribbons in the order given, each with its picture (a card's front, a
 * ribbon's image) and name, and whether its owner has it ("已拥有") or not ("未拥有").
 */
public class CardImageActivity extends BaseTitleBarActivity {
    private RecyclerView rvCard;

    public static void goInto(Context context, ArrayList<CardImgBean> cards) {
        Intent intent = new Intent();
        intent.setClass(context, CardImageActivity.class);
        // This goes through putExtra(String, Serializable), so every CardImgBean in the list must
        // be serialisable or starting the screen fails.
        intent.putExtra("cards", cards);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.card_image_layout;
    }

    @Override
    protected void initView() {
        setTitle("文创");
        rvCard = findViewById(R.id.rv_card);
        rvCard.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        BaseQuickAdapter<CardImgBean, BaseViewHolder> adapter = new BaseQuickAdapter<CardImgBean, BaseViewHolder>(R.layout.card_image_item) {
            @Override
            protected void convert(BaseViewHolder helper, CardImgBean item) {
                // The front image is preferred. When it is null or empty the plain image is used,
                // so a ribbon with front_image "" shows its image.
                String image = TextUtils.isEmpty(item.getFront_image()) ? item.getImage() : item.getFront_image();
                ImageLoaderUtil.getmInstance().diaplayCommonImage(image, helper.getView(R.id.iv_card));
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_state, item.isBuy() ? "已拥有" : "未拥有");
            }
        };
        // The unchecked cast relies on goInto having put an ArrayList<CardImgBean> under "cards".
        adapter.setNewData((ArrayList<CardImgBean>) getIntent().getSerializableExtra("cards"));
        rvCard.setAdapter(adapter);
    }
}
