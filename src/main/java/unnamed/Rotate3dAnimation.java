package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates a view about its Y axis between two angles around a centre point, moving it back along
 * Z by up to depthZ (away while reverse is set, else towards the viewer).
 */
public class Rotate3dAnimation extends Animation {
	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final float depthZ;
	private final boolean reverse;
	private Camera camera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ,
			boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depthZ = depthZ;
		this.reverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The camera is made here, so applyTransformation needs initialize to have run first.
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		Matrix matrix = t.getMatrix();
		camera.save();
		// With reverse set, depth goes from 0 to depthZ, else from depthZ to 0. With depthZ 300,
		// half time gives 150 either way.
		if (reverse)
			camera.translate(0.0F, 0.0F, depthZ * interpolatedTime);
		else
			camera.translate(0.0F, 0.0F, depthZ * (1.0F - interpolatedTime));
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		// restore undoes save, so each frame starts from a fresh camera.
		camera.restore();
		// Moving the centre to the origin first makes the turn happen about (centerX, centerY).
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
