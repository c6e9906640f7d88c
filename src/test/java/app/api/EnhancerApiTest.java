package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.ads3.ConfigSerializerFunction;
import app.download.db.DownloadEntity;
import app.download.work.DownloadRepository;
import app.download.work.DownloadRequest;
import app.utils.RequestParams;
import com.bramerel.enhancer.image.model.ImageResponse;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.EnhancerImageServer;

/** The upload the Enhancer tools send, the server's answer, and the download of the result. */
@RunWith(RobolectricTestRunner.class)
public class EnhancerApiTest {
    private EnhancerImageServer server;

    @Before
    public void startServer() throws Exception {
        server = new EnhancerImageServer(0);
        EnhancerApi.setBaseUrl(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ImageResponse upload(File photo, String type) throws Exception {
        RequestParams.setType(type);
        RequestBody image = RequestBody.create(photo, MediaType.parse("image/png"));
        return BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> EnhancerApi.create().enhanceImage(
                RequestBody.create("test", MultipartBody.FORM), RequestBody.create("0a", MultipartBody.FORM),
                MultipartBody.Part.createFormData("image", photo.getName(), image), RequestParams.build(), cont));
    }

    @Test
    public void uploadAnswersAResultComputedForTheToolWhichDownloadsToImageDir() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getCacheDir(), "photo.png");
        BufferedImage grey = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) grey.setRGB(i % 8, i / 8, 0x808080);
        ImageIO.write(grey, "png", photo);

        ImageResponse response = upload(photo, "Colorize");
        assertEquals(1, response.getCode());
        assertEquals("Colorize", server.lastType);

        File dir = context.getDir("imageDir", Context.MODE_PRIVATE);
        DownloadRepository repository = new DownloadRepository(context, new okhttp3.OkHttpClient());
        DownloadRequest request = new DownloadRequest(response.getUrl(), dir.getPath() + "/", "cache_enhancer.png", "", 7, new HashMap<>(), "");
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> repository.enqueueDownload(request, cont));
        long end = System.currentTimeMillis() + 5000;
        DownloadEntity row = repository.getDownloadDao().getDownloadById(7);
        while (!"SUCCESS".equals(row.getStatus()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            row = repository.getDownloadDao().getDownloadById(7);
        }
        assertEquals("SUCCESS", row.getStatus());
        int pixel = ImageIO.read(new File(dir, "cache_enhancer.png")).getRGB(3, 3);
        int r = pixel >> 16 & 255, g = pixel >> 8 & 255, b = pixel & 255;
        assertTrue("grey tinted warm: " + Integer.toHexString(pixel), r > g && g > b);

        server.busy = true;
        assertEquals(-2, upload(photo, "Enhancer").getCode());
    }

    @Test
    public void signatureBytesFormatAsTwoHexDigits() {
        assertEquals("0a", new ConfigSerializerFunction(3).invoke((byte) 10));
        assertEquals("ff", new ConfigSerializerFunction(3).invoke((byte) -1));
    }
}
