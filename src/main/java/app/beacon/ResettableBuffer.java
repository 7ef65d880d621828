/*
 * Holds a three-slot float buffer; the constructor and each reset fill every slot with -10.
 */
package app.beacon;

import java.util.Arrays;

public final class ResettableBuffer {
    private float smoothing = 0.8F;
    private float[] buffer = new float[]{-10.0F, -10.0F, -10.0F};
    public ResettableBuffer() {
        reset();
    }

    public final void reset() {
        Arrays.fill(buffer, -10.0F);
    }

}
