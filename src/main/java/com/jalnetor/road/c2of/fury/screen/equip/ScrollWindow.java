package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.utils.Array;

/**
 * Pager over a row of equally wide pages: one page per child of the row, each as wide as the
 * window. Only the current page is drawn and takes touches.
 */
public class ScrollWindow extends Group {
    private HorizontalGroup content;
    private int page;
    private Array<PageChangeListenser> pageChangeListensers = new Array<PageChangeListenser>();

    public ScrollWindow(HorizontalGroup content) {
        this.content = content;
        // Sized once here, so the row has its children's width before any paging.
        content.pack();
        addActor(content);
    }

    public void addPageChangeListenser(PageChangeListenser listenser) {
        pageChangeListensers.add(listenser);
    }

    public void prePage() {
        toPage(page - 1);
    }

    public void nextPage() {
        toPage(page + 1);
    }

    /**
     * Clamps to the pages there are, shows that page and tells every listener, even when the
     * page does not change.
     */
    public void toPage(int toPage) {
        // With 3 pages, toPage(5) gives 2 and toPage(-1) gives 0. With no pages the upper bound is
        // -1, so page ends up as 0 or -1.
        page = MathUtils.clamp(toPage, 0, content.getChildren().size - 1);
        // Uses the window's own width: at 800 wide, page 2 puts the row at x -1600. The window's
        // size must be set before paging, or every page sits at x 0.
        content.setPosition(-page * getWidth(), 0);
        for (PageChangeListenser listenser : pageChangeListensers) {
            listenser.pageChange(page);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Flushed before clipping so earlier drawing is not clipped, and again before clipEnd so
        // the pages reach the screen inside the clip.
        batch.flush();
        // Nothing is drawn when the clip area is empty.
        if (clipBegin()) {
            super.draw(batch, parentAlpha);
            batch.flush();
            clipEnd();
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Points outside the window hit nothing, so pages slid off to the side take no touches.
        if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) {
            return null;
        }
        return super.hit(x, y, touchable);
    }
}
