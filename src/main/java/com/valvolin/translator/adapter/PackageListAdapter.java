/*
 * Renders purchasable packages as selectable cards: the check flag picks the card background, and
 * each card shows name, duration, a struck-through list price and the actual price, with the card
 * layout forwarding taps to the host's item-child click listener.
 */
package com.valvolin.translator.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvolin.translator.R;
import com.valvolin.translator.datasource.bean.PackageListInfo;

public class PackageListAdapter extends BaseQuickAdapter<PackageListInfo, BaseViewHolder> {
    public PackageListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Only flags 0 and 1 change the background; any other value leaves whatever background the
     * reused view already had.
     */
    @Override
    protected void convert(BaseViewHolder helper, PackageListInfo item) {

        //判断是否选中
        if (item.getCheckFlag() == 0) {
            //未选中
            helper.getView(R.id.item_pl_layout).setBackgroundResource(R.drawable.package_list_item_uncheck);

        } else if (item.getCheckFlag() == 1) {
            //已选中
            helper.getView(R.id.item_pl_layout).setBackgroundResource(R.drawable.package_list_item_check);

        }

        //名称
        helper.setText(R.id.item_pl_title, item.getPackage_name());

        //时间
        helper.setText(R.id.item_pl_detail, item.getDays() + "天");

        //原价
        helper.setText(R.id.item_pl_original_price, "¥" + item.getPrice());

        //设置删除线
        TextView tv = helper.getView(R.id.item_pl_original_price);
        // Striking through the list price sets it off from the discounted price, e.g. price 99,
        // days 30 and price_actual 59 read "¥99" struck, "30天" and "特惠价¥59".
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //现价
        helper.setText(R.id.item_pl_current_price, "特惠价" + "¥" + item.getPrice_actual());

        //设置Item布局可点击事件
        helper.addOnClickListener(R.id.item_pl_layout);
    }
}
