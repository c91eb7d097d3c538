/*
 * Lists TabsBean entries with BaseQuickAdapter, using machine_list_item for each row and showing
 * only the title.
 */
package com.torravex.app.flybook.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.model.TabsBean;

public class MachineListAdapter extends BaseQuickAdapter<TabsBean, BaseViewHolder> {

    public MachineListAdapter() {
        super(R.layout.machine_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabsBean item) {
        // setText finds tv_title inside the row, so the layout must contain that id.
        helper.setText(R.id.tv_title, item.getTitle());
    }

}
