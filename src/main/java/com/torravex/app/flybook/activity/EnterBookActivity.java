/*
 * The cabinet and scan type come from the intent. initData fetches the cabinet's slots by the
 * bean's id and sorts them. showLines then draws one tab per line and shows that line's slots in a
 * grid four wide. Tapping a slot opens ScanActivity for it. A result of 1000 on request 1000
 * fetches the slots again, so the grid reflects the book just placed.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.adapter.BookShowAdapter;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.model.BookBean;
import com.torravex.app.flybook.model.FacilityDetailBean;
import com.torravex.app.flybook.model.LocationBean;
import com.torravex.app.flybook.util.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stocking one cabinet: choose a line, then a column of it; the book put there is scanned through
 * ScanActivity (started for result 1000 with the scan type given), and the slots are read again
 * once it answers 1000.
 */
public class EnterBookActivity extends BaseTitleBarActivity implements BaseQuickAdapter.OnItemClickListener {

    private LinearLayout llLines;
    private BookShowAdapter mAdapter;
    private LocationBean bean;
    private int type;
    /** Every slot of the cabinet, sorted by line and column. */
    private List<BookBean> slots = new ArrayList<>();
    /**
     * Starts at 0. If 0 is not a line of this cabinet, showLines switches to the first line found.
     */
    private int currentLine;

    /**
     * The cabinet is read from bean: callers pass its id or its fid as id (ManagerListActivity and
     * MainMachineActivity respectively).
     */
    public static void goInto(Context context, LocationBean bean, String id, int type) {
        Intent intent = new Intent();
        intent.setClass(context, EnterBookActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.enter_book_layout;
    }

    @Override
    protected void initView() {
        setTitle("图书录入");
        showLine(true);
        bean = (LocationBean) getIntent().getSerializableExtra("bean");
        // When no type is passed, the screen uses 3.
        type = getIntent().getIntExtra("type", 3);
        llLines = findViewById(R.id.ll_lines);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new BookShowAdapter();
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The concatenation turns the cabinet id into the string the request takes.
        FlyBookApi.getBookMachineDetail("" + bean.getId(), new JsonCallback<MyResponse<FacilityDetailBean>>() {
            @Override
            public void onSuccess(Response<MyResponse<FacilityDetailBean>> response) {
                List<BookBean> list = response.body().data.getList();
                // A null list becomes empty, which gives no line tabs and an empty grid instead of
                // a crash.
                slots = list == null ? new ArrayList<BookBean>() : list;
                // Sorting first means the tabs below come out in line order and each line's slots
                // in column order.
                Collections.sort(slots);
                showLines();
            }
        });
    }

    /** One tab per line of the cabinet; the chosen line stays chosen across reloads. */
    private void showLines() {
        // The tab row is rebuilt from scratch on every call, including every tab tap and every
        // reload.
        llLines.removeAllViews();
        List<Integer> lines = new ArrayList<>();
        for (BookBean slot : slots) {
            if (!lines.contains(slot.getLine())) {
                lines.add(slot.getLine());
            }
        }
        if (!lines.contains(currentLine) && !lines.isEmpty()) {
            currentLine = lines.get(0);
        }
        for (final Integer line : lines) {
            TextView tab = new TextView(mContext);
            tab.setText("第" + line + "行");
            tab.setGravity(Gravity.CENTER);
            int padding = DensityUtil.dip2px(mContext, 16);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextColor(ContextCompat.getColor(mContext,
                    line == currentLine ? R.color.app_main_color : R.color.font_title_color));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing a line rebuilds the tabs, so the colours change and the grid is
                    // filtered again.
                    currentLine = line;
                    showLines();
                }
            });
            llLines.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // These keep the sorted order, so the grid shows the chosen line's slots by column.
        List<BookBean> columns = new ArrayList<>();
        for (BookBean slot : slots) {
            if (slot.getLine() == currentLine) {
                columns.add(slot);
            }
        }
        mAdapter.setNewData(columns);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter holds only the current line's slots, so position indexes that filtered list,
        // not slots.
        ScanActivity.goInto(this, type, bean, (BookBean) adapter.getData().get(position));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 1000 result on request 1000 reloads. A cancelled or different result leaves the
        // grid as it was.
        if (requestCode == 1000 && resultCode == 1000) {
            initData();
        }
    }
}
