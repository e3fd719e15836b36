package net.ixdavel.pellatia.core.common.ui.widget.recyler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

	private final int spanCount;
	private final int spacing;
	private final boolean includeEdge;

	public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
		this.spanCount = spanCount;
		this.spacing = spacing;
		this.includeEdge = includeEdge;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		final int position = parent.getChildAdapterPosition(view); // item position

		final int column = position % spanCount; // item column

		if (includeEdge) {
			// Example with 3 spans and spacing 30: the columns get left/right of 30/10, 20/20 and
			// 10/30. That gives 30 at both outer edges and 30 between neighbours.
			outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
			outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

			if (position < spanCount) { // top edge
				outRect.top = spacing;
			}
			outRect.bottom = spacing; // item bottom

		} else {
			// Example with 3 spans and spacing 30: 0/20, 10/10, 20/0. The outer edges get nothing
			// and neighbours are 30 apart.
			outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
			outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)

			// The first row gets no top spacing.
			if (position >= spanCount) {
				outRect.top = spacing; // item top
			}
		}
	}
}
