/*
 * GraphQL input object with final fields for a campaign's title, owner, visibility, items, tags,
 * description, display name and search keywords, written out through Apollo's InputFieldWriter.
 * Values are collected by the nested Builder, whose build() checks the four required strings and
 * the items list before calling the package-private constructor. The marshaller writes required
 * fields unconditionally and writes tags and description only when their Input wrapper is defined,
 * so an unset field is omitted while one set to null is sent as null.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class CreateCampaignInput implements InputType {
  private final @Nonnull String title;

  private final @Nonnull String userId;

  /**
   * A primitive, so it is always sent; it is false when the builder never set it.
   */
  private final boolean isPublic;

  private final @Nonnull List<String> items;

  /**
   * Wrapped in Input so that absent (never set) and explicit null can be told apart when
   * marshalling.
   */
  private final Input<List<String>> tags;

  private final Input<String> description;

  private final @Nonnull String userDisplayName;

  private final @Nonnull String searchKeywords;

  CreateCampaignInput(@Nonnull String title, @Nonnull String userId, boolean isPublic,
      @Nonnull List<String> items, Input<List<String>> tags, Input<String> description,
      @Nonnull String userDisplayName, @Nonnull String searchKeywords) {
    this.title = title;
    this.userId = userId;
    this.isPublic = isPublic;
    this.items = items;
    this.tags = tags;
    this.description = description;
    this.userDisplayName = userDisplayName;
    this.searchKeywords = searchKeywords;
  }

  public @Nonnull String title() {
    return this.title;
  }

  public @Nonnull String userId() {
    return this.userId;
  }

  public boolean isPublic() {
    return this.isPublic;
  }

  public @Nonnull List<String> items() {
    return this.items;
  }

  /**
   * Returns null both when tags were never set and when they were set to null; the defined flag is
   * not exposed.
   */
  public @Nullable List<String> tags() {
    return this.tags.value;
  }

  public @Nullable String description() {
    return this.description.value;
  }

  public @Nonnull String userDisplayName() {
    return this.userDisplayName;
  }

  public @Nonnull String searchKeywords() {
    return this.searchKeywords;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("title", title);
        writer.writeString("userId", userId);
        writer.writeBoolean("isPublic", isPublic);
        // Each item is written as a string element; items is non-null because build() checks it.
        writer.writeList("items", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (String $item : items) {
              listItemWriter.writeString($item);
            }
          }
        });
        if (tags.defined) {
          // A defined null value passes null instead of a ListWriter, so no items are iterated.
          writer.writeList("tags", tags.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : tags.value) {
                listItemWriter.writeString($item);
              }
            }
          } : null);
        }
        // Written with writeString even when the value is null, as long as the setter was called.
        if (description.defined) {
          writer.writeString("description", description.value);
        }
        writer.writeString("userDisplayName", userDisplayName);
        writer.writeString("searchKeywords", searchKeywords);
      }
    };
  }

  public static final class Builder {
    private @Nonnull String title;

    private @Nonnull String userId;

    private boolean isPublic;

    private @Nonnull List<String> items;

    /**
     * Starts absent; calling tags(...) with any value, even null, replaces it with a defined Input
     * via Input.fromNullable.
     */
    private Input<List<String>> tags = Input.absent();

    private Input<String> description = Input.absent();

    private @Nonnull String userDisplayName;

    private @Nonnull String searchKeywords;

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

    public Builder isPublic(boolean isPublic) {
      this.isPublic = isPublic;
      return this;
    }

    public Builder items(@Nonnull List<String> items) {
      this.items = items;
      return this;
    }

    public Builder tags(@Nullable List<String> tags) {
      this.tags = Input.fromNullable(tags);
      return this;
    }

    public Builder description(@Nullable String description) {
      this.description = Input.fromNullable(description);
      return this;
    }

    public Builder userDisplayName(@Nonnull String userDisplayName) {
      this.userDisplayName = userDisplayName;
      return this;
    }

    public Builder searchKeywords(@Nonnull String searchKeywords) {
      this.searchKeywords = searchKeywords;
      return this;
    }

    public CreateCampaignInput build() {
      Utils.checkNotNull(title, "title == null");
      Utils.checkNotNull(userId, "userId == null");
      Utils.checkNotNull(items, "items == null");
      Utils.checkNotNull(userDisplayName, "userDisplayName == null");
      Utils.checkNotNull(searchKeywords, "searchKeywords == null");
      return new CreateCampaignInput(title, userId, isPublic, items, tags, description, userDisplayName, searchKeywords);
    }
  }
}
