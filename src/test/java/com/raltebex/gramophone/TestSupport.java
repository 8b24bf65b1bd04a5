package com.raltebex.gramophone;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * Points the app at stubs/server on a free port of this machine (before ApiConstants is read),
 * starts and stops that server, and reads what the screens show.
 */
public final class TestSupport {

    private static StubServer server;

    static {
        if (System.getProperty("gramophone.server") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("gramophone.server", "http://127.0.0.1:" + socket.getLocalPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private TestSupport() {
    }

    /** Starts the server with the given settings; jamendoID=test marks that the app read them. */
    public static void startServer(String... settings) throws IOException {
        stopServer();
        String[] all = new String[settings.length + 1];
        System.arraycopy(settings, 0, all, 1, settings.length);
        all[0] = "jamendoID=test";
        server = new StubServer(URI.create(System.getProperty("gramophone.server")).getPort(), all);
        server.start();
    }

    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
    }

    /**
     * Starts the app (tests load it lazily) and waits until it has read the server's settings.
     * Images are not fetched: the code names real hosts for them, so every URL load fails at once.
     */
    public static App startApp() {
        App app = (App) RuntimeEnvironment.getApplication();
        Glide.get(app).getRegistry().replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                        return null;
                    }

                    @Override
                    public boolean handles(GlideUrl url) {
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
        waitUntil(() -> "test".equals(App.getMusicUpdate().getJamendoID()));
        return app;
    }

    /** Runs the main looper until the condition holds, for 10 seconds at most. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 500) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the list is filled or the warning shows. */
    public static void waitForList(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        View warning = root.findViewById(R.id.tv_warning_message);
        waitUntil(() -> (list.getAdapter() != null && list.getAdapter().getItemCount() > 0)
                || warning.getVisibility() == View.VISIBLE);
    }

    /** Each row of the list, bound by its adapter. */
    @SuppressWarnings("unchecked")
    public static List<View> rows(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** "title - text" of each row. */
    public static List<String> rowTexts(View root) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(root)) {
            texts.add(((TextView) row.findViewById(R.id.title)).getText() + " - " + ((TextView) row.findViewById(R.id.text)).getText());
        }
        return texts;
    }

    public static String warning(View root) {
        TextView warning = root.findViewById(R.id.tv_warning_message);
        return warning.getVisibility() == View.VISIBLE ? warning.getText().toString() : null;
    }
}
