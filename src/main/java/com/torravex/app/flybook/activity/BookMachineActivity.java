/*
 * Shows a single NearbyFragment, created with the argument "doctor", inside the container layout.
 * The title is set to "书柜列表" in initView.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.torravex.app.flybook.R;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.fragment.NearbyFragment;

public class BookMachineActivity extends BaseTitleBarActivity {

    @BindView(R.id.container)
    LinearLayout container;

    public static void goInto(Context mContext) {
        Intent intent=new Intent();
        intent.setClass(mContext,BookMachineActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_machine_layout;
    }

    @Override
    protected void initData() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace() rather than add() leaves exactly one fragment in the container each time this
        // transaction runs.
        fragmentTransaction.replace(R.id.container, NearbyFragment.newInstance("doctor"));
        fragmentTransaction.commit();
    }

    @Override
    protected void initView() {
        setTitle("书柜列表");
    }
}
