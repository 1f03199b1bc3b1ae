// Stand-in for the FancyCoverFlow library (at.technikum.mti.fancycoverflow), which no registry
// here serves. Written from the project's calls (fragment/SettingsFragment): a Gallery that shows
// its adapter's views side by side, the selected one in the middle. Gallery itself provides
// setAdapter (any SpinnerAdapter, e.g. a BaseAdapter), setSpacing, setSelection,
// setOnItemClickListener and the unselected alpha. This class adds the cover-flow look: an
// unselected item within the action distance of the centre is drawn at the unselected alpha and
// scale (shrunk towards the scale-down gravity: 0 top, 0.5 middle, 1 bottom) and turned by up to
// the max rotation about its vertical axis; items farther away and the selected one are drawn
// as they are.
package at.technikum.mti.fancycoverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class FancyCoverFlow extends Gallery {
    private final Camera camera = new Camera();
    private float unselectedAlpha = 1f;
    private float unselectedScale = 1f;
    private int maxRotation;
    private float scaleDownGravity = 0.5f;
    private int actionDistance = Integer.MAX_VALUE;

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        this.unselectedAlpha = unselectedAlpha;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    /** The largest turn in degrees, given to the items beside the centre. */
    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    /** How far in pixels from the centre an item's middle may be to get the unselected look. */
    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        int distance = child.getLeft() + child.getWidth() / 2 - getWidth() / 2;
        if (child == getSelectedView() || Math.abs(distance) > actionDistance) {
            return true;
        }
        t.setAlpha(unselectedAlpha);
        Matrix matrix = t.getMatrix();
        float centerX = child.getWidth() / 2f;
        float pivotY = child.getHeight() * scaleDownGravity;
        camera.save();
        camera.rotateY(distance < 0 ? maxRotation : -maxRotation);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-centerX, -child.getHeight() / 2f);
        matrix.postTranslate(centerX, child.getHeight() / 2f);
        matrix.postScale(unselectedScale, unselectedScale, centerX, pivotY);
        return true;
    }
}
