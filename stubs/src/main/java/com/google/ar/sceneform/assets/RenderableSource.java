// Stand-in for Sceneform's RenderableSource (com.google.ar.sceneform.assets): where a model is
// loaded from (a URI and its format).
package com.google.ar.sceneform.assets;

import android.content.Context;
import android.net.Uri;

public class RenderableSource {
    public enum SourceType {
        GLTF2, GLB
    }

    private final Context context;
    private final Uri uri;
    private final SourceType sourceType;

    private RenderableSource(Builder builder) {
        context = builder.context;
        uri = builder.uri;
        sourceType = builder.sourceType;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    /**
     * Holds only the context, URI and format; Sceneform's builder also takes a recenter mode and a
     * scale.
     */
    public static final class Builder {
        private Context context;
        private Uri uri;
        private SourceType sourceType;

        public Builder setSource(Context context, Uri uri, SourceType sourceType) {
            this.context = context;
            this.uri = uri;
            this.sourceType = sourceType;
            return this;
        }

        public RenderableSource build() {
            return new RenderableSource(this);
        }
    }
}
