// Stand-in for Sceneform's ModelRenderable (com.google.ar.sceneform.rendering): a 3D model loaded
// from a RenderableSource. build() loads on the main looper, as Sceneform completes its futures
// there: a readable binary glTF (.glb: the "glTF" magic and version 2) completes the future, an
// unreadable, missing or other file fails it.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.ar.sceneform.assets.RenderableSource;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

public class ModelRenderable extends Renderable {
    private static final int GLB_MAGIC = 0x46546C67; // "glTF" read little-endian

    private ModelRenderable() {
    }

    public static Builder builder() {
        return new Builder();
    }

    private static ModelRenderable load(RenderableSource source) throws IOException {
        Uri uri = source.getUri();
        try (InputStream in = "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath())
                : source.getContext().getContentResolver().openInputStream(uri);
             DataInputStream data = new DataInputStream(in)) {
            int magic = Integer.reverseBytes(data.readInt());
            int version = Integer.reverseBytes(data.readInt());
            int length = Integer.reverseBytes(data.readInt());
            if (magic != GLB_MAGIC || version != 2 || length < 12) {
                throw new IOException("not a binary glTF 2 model: " + uri);
            }
            return new ModelRenderable();
        }
    }

    public static final class Builder {
        private RenderableSource source;

        public Builder setSource(Context context, RenderableSource source) {
            this.source = source;
            return this;
        }

        public CompletableFuture<ModelRenderable> build() {
            final CompletableFuture<ModelRenderable> future = new CompletableFuture<>();
            final RenderableSource from = source;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        future.complete(load(from));
                    } catch (Exception e) {
                        future.completeExceptionally(e);
                    }
                }
            });
            return future;
        }
    }
}
