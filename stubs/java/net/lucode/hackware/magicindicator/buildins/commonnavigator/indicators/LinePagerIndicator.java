// Stand-in for MagicIndicator 1.5's LinePagerIndicator: only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A line along the bottom under the selected title, sliding to the next one as the pager
 * scrolls. MODE_MATCH_EDGE spans the whole title, MODE_WRAP_CONTENT only its text.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

  public static final int MODE_MATCH_EDGE = 0;
  public static final int MODE_WRAP_CONTENT = 1;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float lineHeight;
  private int mode = MODE_MATCH_EDGE;
  private Integer[] colors = {0xFF000000};
  private List<View> titles = new ArrayList<>();
  private int position;
  private float offset;

  public LinePagerIndicator(Context context) {
    super(context);
    lineHeight = 3 * getResources().getDisplayMetrics().density;
  }

  public void setMode(int mode) {
    this.mode = mode;
    invalidate();
  }

  /** One colour per page, repeated when there are fewer colours than pages. */
  public void setColors(Integer... colors) {
    this.colors = colors;
    invalidate();
  }

  @Override
  public void onTitlesProvided(List<View> titles) {
    this.titles = titles;
    invalidate();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    this.position = position;
    this.offset = positionOffset;
    invalidate();
  }

  @Override
  public void onPageSelected(int position) {
    this.position = position;
    this.offset = 0;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (position >= titles.size()) {
      return;
    }
    int next = Math.min(position + 1, titles.size() - 1);
    float[] from = span(titles.get(position));
    float[] to = span(titles.get(next));
    float left = from[0] + (to[0] - from[0]) * offset;
    float right = from[1] + (to[1] - from[1]) * offset;
    paint.setColor(colors[position % colors.length]);
    canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
  }

  /** Left and right of the line under a title. */
  private float[] span(View title) {
    if (mode == MODE_WRAP_CONTENT && title instanceof TextView) {
      TextView text = (TextView) title;
      float width = text.getPaint().measureText(text.getText().toString());
      float center = (title.getLeft() + title.getRight()) / 2f;
      return new float[]{center - width / 2, center + width / 2};
    }
    return new float[]{title.getLeft(), title.getRight()};
  }
}
