/*
 * Final-field GraphQL input made of a campaign title and a user id; the nested Builder collects
 * them and the marshaller writes both as strings.
 */
package type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;

public final class GetCampaignInput implements InputType {
  private final @Nonnull String title;

  private final @Nonnull String userId;

  /**
   * Reachable only inside the package, so outside callers go through builder() and build().
   */
  GetCampaignInput(@Nonnull String title, @Nonnull String userId) {
    this.title = title;
    this.userId = userId;
  }

  public @Nonnull String title() {
    return this.title;
  }

  public @Nonnull String userId() {
    return this.userId;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // No defined checks are needed: both fields are plain strings that build() has checked.
        writer.writeString("title", title);
        writer.writeString("userId", userId);
      }
    };
  }

  public static final class Builder {
    private @Nonnull String title;

    private @Nonnull String userId;

    Builder() {
    }

    public Builder title(@Nonnull String title) {
      this.title = title;
      return this;
    }

    public Builder userId(@Nonnull String userId) {
      this.userId = userId;
      return this;
    }

    /**
     * Utils.checkNotNull rejects a title or userId that was never set or was set to null, so
     * marshal never sees null here.
     */
    public GetCampaignInput build() {
      Utils.checkNotNull(title, "title == null");
      Utils.checkNotNull(userId, "userId == null");
      return new GetCampaignInput(title, userId);
    }
  }
}
