package viewutil;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Utility class for view matrix.
 *
 */
public class ViewMatrixUtils {

	/**
	 * Per thread caches, so a Matrix and RectF are reused without allocating on each call; they
	 * are not shared across threads.
	 */
	public static final ThreadLocal<Matrix> MATRIX_CACHE = new ThreadLocal<>();
	public static final ThreadLocal<RectF> RECT_F_CACHE = new ThreadLocal<>();

	/**
	 * Get the rect after transformation from the ancestor.
	 *
	 * @param ancestor This should be one of the direct or indirect parent
	 *                 of the {@code descendent} view. It is not work with
	 *                 the expected result if the {@code ancestor} is not
	 *                 an ancestor of the {@code descendent} view.
	 * @param descendent The target view to compute the transformation.
	 * @param rect As input, it is the rect of the desendent view. As output, it is
	 *             the rect in the ancestor view coordinate.
	 */
	public static void computeRectInAncestor(ViewGroup ancestor, View descendent, Rect rect) {
		Matrix matrix = MATRIX_CACHE.get();
		if (matrix == null) {
			matrix = new Matrix();

			MATRIX_CACHE.set(matrix);
		} else {
			// A reused matrix still holds the previous call's transform, so it is cleared before
			// concatenating.
			matrix.reset();
		}

		concatMatrixFromAncestor(ancestor, descendent, matrix);

		RectF rectF = RECT_F_CACHE.get();
		if (rectF == null) {
			rectF = new RectF();

			RECT_F_CACHE.set(rectF);
		}

		// The rect is copied into floats so rotation or scale in the chain is not truncated before
		// mapping.
		rectF.set(rect);
		matrix.mapRect(rectF);
		rect.set((int)(rectF.left + 0.5f), (int)(rectF.top + 0.5f), (int)(rectF.right + 0.5f), (int)(rectF.bottom + 0.5f));
	}

	/**
	 * Return the view rect in the ancestor coordinate.
	 *
	 * @param ancestor This should be one of the direct or indirect parent
	 *                 of the {@code descendent} view. It is not work with
	 *                 the expected result if the {@code ancestor} is not
	 *                 an ancestor of the {@code descendent} view.
	 * @param descendent The target view to compute the transformation.
	 * @param rect As output, it is the rect of the desendent view in ancestor view coordinate.
	 */
	public static void getViewRectInAncestor(ViewGroup ancestor, View descendent, Rect rect) {
		// Starts from the view's own bounds at the origin, for example a 100 by 40 view gives
		// 0,0,100,40.
		rect.set(0, 0, descendent.getWidth(), descendent.getHeight());
		computeRectInAncestor(ancestor, descendent, rect);
	}

	/**
	 * Builds the transform from view space to ancestor space by walking up the parent chain; stops
	 * at the ancestor or at the first parent that is not a View.
	 */
	public static void concatMatrixFromAncestor(ViewParent ancestor, View view, Matrix matrix) {
		ViewParent parent = view.getParent();

		if (parent instanceof View && parent != ancestor) {
			View parentView = (View) parent;
			// Recursing first means the outermost transform is applied last, since each step
			// preconcatenates.
			concatMatrixFromAncestor(ancestor, parentView, matrix);

			// The parent's scroll offset shifts its children, so it is subtracted.
			matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
		}

		matrix.preTranslate(view.getLeft(), view.getTop());

		// The identity check avoids a needless concat for views without transformation.
		if (!view.getMatrix().isIdentity()) {
			matrix.preConcat(view.getMatrix());
		}
	}
}
