/*
 * Turns rotation-vector sensor events into a 4x4 rotation matrix and a roll angle, and passes both
 * to each registered callback. Each event fills rotationMatrix from the vector and remaps it for
 * the display's current rotation. It is then remapped once more before the orientation angles are
 * read, and tilted 90 degrees about X. The first event stores that matrix as the reference, and
 * each event's matrix is then multiplied with it before the callbacks run. The three matrices are
 * reused between events, so calls must not overlap.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Display;

public final class OrientationListener implements SensorEventListener {
   public final float[] orientationAngles;
   public final OrientationCallback[] listeners;
   public final Display display;
   public boolean initialized;
   public final float[] referenceMatrix;
   public final float[] remappedMatrix;
   public final float[] rotationMatrix;

   public OrientationListener(Display display, OrientationCallback... listeners) {
      this.display = display;
      this.listeners = listeners;
      this.rotationMatrix = new float[16];
      this.remappedMatrix = new float[16];
      this.referenceMatrix = new float[16];
      this.orientationAngles = new float[3];
   }

   @Override
   public final void onAccuracyChanged(Sensor sensor, int accuracy) {
   }

   @Override
   public final void onSensorChanged(SensorEvent event) {
      float[] values = event.values;
      float[] rotation = this.rotationMatrix;
      SensorManager.getRotationMatrixFromVector(rotation, values);
      int displayRotation = this.display.getRotation();
      float[] remapped = this.remappedMatrix;
      // Display rotation 0 needs no extra remap and skips straight to the common step.
      if (displayRotation != 0) {
         // Remaps the device axes so they follow the current display rotation
         int xAxis = 129;
         int yAxis;
         // Rotations 1, 2 and 3 each select their own axis pair, and any other value throws, since
         // Display.getRotation reports only 0 to 3.
         if (displayRotation != 1) {
            yAxis = 130;
            if (displayRotation != 2) {
               if (displayRotation != 3) {
                  throw new IllegalStateException();
               }

               xAxis = 130;
               yAxis = 1;
            }
         } else {
            yAxis = 129;
            xAxis = 2;
         }

         // remapCoordinateSystem needs distinct input and output arrays, so the matrix is copied
         // into remappedMatrix first and the result written back into rotationMatrix.
         System.arraycopy(rotation, 0, remapped, 0, remapped.length);
         SensorManager.remapCoordinateSystem(remapped, xAxis, yAxis, rotation);
      }

      SensorManager.remapCoordinateSystem(rotation, 1, 131, remapped);
      float[] angles = this.orientationAngles;
      SensorManager.getOrientation(remapped, angles);
      // Only roll, index 2 of the getOrientation output, is forwarded to the callbacks.
      float roll = angles[2];
      Matrix.rotateM(this.rotationMatrix, 0, 90.0F, 1.0F, 0.0F, 0.0F);
      boolean wasInitialized = this.initialized;
      float[] matrix = this.rotationMatrix;
      // The first processed event fixes the reference matrix. Nothing here clears initialized, so
      // every later event is measured against that first one.
      if (!wasInitialized) {
         MatrixUtils.copy(this.referenceMatrix, matrix);
         this.initialized = true;
      }

      // multiplyMM must not write into one of its own inputs, so the current matrix is copied into
      // remappedMatrix and the product with the reference is written back into rotationMatrix,
      // which the callbacks receive.
      System.arraycopy(matrix, 0, remapped, 0, remapped.length);
      Matrix.multiplyMM(matrix, 0, this.remappedMatrix, 0, this.referenceMatrix, 0);
      OrientationCallback[] callbacks = this.listeners;

      for(OrientationCallback listener : callbacks) {
         listener.onOrientationChanged(rotation, roll);
      }
   }
}
