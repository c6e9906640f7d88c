package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.robolectric.RuntimeEnvironment;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtSession;

import java.io.InputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The shipped u2netp.onnx on a red square on a plain blue ground: the square stays, the ground goes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundModelTest {
    @Test
    public void modelCutsTheShapeOutOfThePlainGround() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.BLUE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(60, 20, 120, 80, paint);

        byte[] model;
        try (InputStream in = context.getAssets().open("u2netp.onnx")) {
            model = in.readAllBytes();
        }
        OrtEnvironment environment = OrtEnvironment.getEnvironment();
        try (OrtSession session = environment.createSession(model)) {
            OnnxTensor input = OnnxTensor.createTensor(environment,
                    BitmapExtensionsKt.asFloatBuffer(photo, new int[]{320, 320}), new long[]{1, 3, 320, 320});
            OrtSession.Result output = session.run(Collections.singletonMap(session.getInputNames().iterator().next(), input));
            Bitmap cutOut = BitmapExtensionsKt.asBitmap((OnnxTensor) output.get(0), photo);
            assertEquals(200, cutOut.getWidth());
            assertTrue(Color.alpha(cutOut.getPixel(90, 50)) > 200);
            assertEquals(Color.RED, cutOut.getPixel(90, 50) | 0xFF000000);
            assertTrue(Color.alpha(cutOut.getPixel(10, 10)) < 30);
            assertTrue(Color.alpha(cutOut.getPixel(190, 90)) < 30);
        }
    }
}
