/*
 * Declares a GPUImage callback interface with two overloads of one method.
 */
package yy.co.cyberagent.android.gpuimage;

public class GPUImage {

    public interface GLSurfaceCallback {
		void a();

		void a(int w, int h);
	}

}
