/*
 * Shows one book's details fetched from the server and routes to either borrowing or the book's
 * drift route. goInto starts the screen with a book id and number, and optionally a whole
 * BookBean. initData requests the detail by id and fills in the cover, author, category, price and
 * description when the response arrives. When a bound view is tapped, onViewClicked reads the same
 * extras back out of the launching Intent.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.model.BookBean;
import com.torravex.app.flybook.util.ImageLoaderUtil;

public class BookDetailActivity extends BaseTitleBarActivity {
    ImageView ivLogo;
    TextView tvAuthor;
    TextView tvType;
    TextView tvIsbn;
    TextView tvDesc;
    TextView tvBrrow;
    TextView tvFlow;
    TextView tvPrice;


    /**
     * Set only in the detail callback, so it stays null until the request succeeds.
     */
    private BookBean data;

    public static void goInto(Context mContext, String book_id, String bookNumber) {
        Intent intent = new Intent();
        intent.setClass(mContext, BookDetailActivity.class);
        intent.putExtra("book_id", book_id);
        intent.putExtra("book_number", bookNumber);
        mContext.startActivity(intent);
    }

    /**
     * Only this overload puts a bookBean extra. After the three-argument overload, the borrow path
     * reads that extra back as null.
     */
    public static void goInto(Context mContext, String book_id, String bookNumber, BookBean bean) {
        Intent intent = new Intent();
        intent.setClass(mContext, BookDetailActivity.class);
        intent.putExtra("book_id", book_id);
        intent.putExtra("book_number", bookNumber);
        intent.putExtra("bookBean", bean);
        mContext.startActivity(intent);
    }

    @Override
    protected void initData() {
        setTitle("书籍详情");
        tvFlow.setText("查看\n轨迹");
        String book_id = getIntent().getStringExtra("book_id");
        FlyBookApi.getBookDetail(book_id, new JsonCallback<MyResponse<BookBean>>() {

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Response<MyResponse<BookBean>> response) {
                data = response.body().data;
                String isbn = data.getIsbn();
                String author = data.getAuthor();
                String type = data.getType();
                String introduce = data.getIntroduce();
                String img = data.getImg();
                // The introduction is parsed as HTML, so any markup in it is rendered rather than
                // shown as text.
                tvDesc.setText(Html.fromHtml(introduce));
                tvAuthor.setText("作者：" + author);
                tvIsbn.setText("ISBN：" + isbn);
                // INVISIBLE rather than GONE keeps the ISBN line's space in the layout even though
                // its text is set.
                tvIsbn.setVisibility(View.INVISIBLE);
                tvType.setText("分类：" + type);
                tvPrice.setText("图书定价: " + data.getPrice() + "元");
                ImageLoaderUtil.getmInstance().diaplayCommonImage(img, ivLogo);
            }
        });
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_detail_layout;
    }

    public void onViewClicked(View view) {
        String book_id = getIntent().getStringExtra("book_id");
        String bookNumber = getIntent().getStringExtra("book_number");
        // Clicks on the cover image also arrive here but match no case, so they do nothing.
        switch (view.getId()) {
            case R.id.tv_brrow:
                BookBean bookBean = (BookBean) getIntent().getSerializableExtra("bookBean");
                BorrowBookCodeActivity.goInto(this, book_id, bookBean);
                break;
            case R.id.tv_flow:
                // The book number, not the id, is passed as the flow screen's book_id. The true
                // flag asks that screen to show this book's route alone.
                BookFlowActivity.goInto(this, bookNumber, true);
                break;
        }
    }
}
