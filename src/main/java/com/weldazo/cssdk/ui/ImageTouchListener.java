/*
 * Lets the user pan and pinch-zoom the image in an ImagePreviewDialog by rewriting the viewer's
 * baseMatrix on each touch event and applying it to its image view. touchMatrix holds the matrix
 * from the start of a gesture, and each move rebuilds baseMatrix from it. Changes are therefore
 * measured from the gesture start, not added up per event.
 */
package com.weldazo.cssdk.ui;

import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {
    final ImagePreviewDialog viewer;

    ImageTouchListener(ImagePreviewDialog viewer) {
        this.viewer = viewer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // touch mode: 0 idle, 1 drag, 2 zoom
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.viewer.touchMatrix.set(this.viewer.baseMatrix);
                this.viewer.startPoint.set(event.getX(), event.getY());
                // touchStatus holds the touch mode: 1 is drag.
                this.viewer.touchStatus = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag moves the image by the offset from the down point, applied to the start
                // matrix.
                if (this.viewer.touchStatus == 1) {
                    this.viewer.baseMatrix.set(this.viewer.touchMatrix);

                    float tempX = event.getX() - this.viewer.startPoint.x;

                    float tempY = event.getY() - this.viewer.startPoint.y;
                    this.viewer.baseMatrix.postTranslate(tempX, tempY);
                } else if ((this.viewer.touchStatus == 2) && 
                        (this.viewer.spacing(event) > 10.0F)) {
                        this.viewer.baseMatrix.set(this.viewer.touchMatrix);

                        // Scale is the spacing now over the spacing at pointer-down, applied
                        // around midPoint: a spacing that grows from 100 to 150 zooms by 1.5.
                        float scale = this.viewer.spacing(event) / this.viewer.baseScale;
                        this.viewer.baseMatrix.postScale(scale, scale,
                                this.viewer.midPoint.x, this.viewer.midPoint.y);
                    }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; moves after that change nothing until the
                // next down.
                this.viewer.touchStatus = 0;
                break;

            // A second finger starting a pinch enters zoom mode.
            case MotionEvent.ACTION_POINTER_DOWN:
                this.viewer.baseScale = this.viewer.spacing(event);
                // A spacing of 10 or less does not enter zoom mode, and moves in zoom mode are
                // ignored at that spacing too.
                if (this.viewer.baseScale > 10.0F) {
                    this.viewer.touchMatrix.set(this.viewer.baseMatrix);

                    this.viewer.midPoint(this.viewer.midPoint, event);
                    this.viewer.touchStatus = 2;
                }
                break;
        }
        this.viewer.imageView.setImageMatrix(this.viewer.baseMatrix);

        return true;
    }
}
