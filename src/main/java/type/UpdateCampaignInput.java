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

/**
 * Holds the arguments of one campaign update: four required values kept as plain fields, and four
 * optional ones wrapped in Input so that "never set" can be told apart from "set to null".
 */
public final class UpdateCampaignInput implements InputType {
  private final @Nonnull String title;

  private final @Nonnull String userId;

  /**
   * Each Input field carries a defined flag beside its value; the marshaller reads the flag to
   * decide whether the key appears at all.
   */
  private final Input<Boolean> isPublic;

  private final @Nonnull List<String> items;

  private final Input<List<String>> tags;

  private final Input<String> description;

  private final Input<String> userDisplayName;

  private final @Nonnull String searchKeywords;

  /**
   * Package-private, so instances come from Builder.build(), which null-checks the four required
   * fields first.
   */
  UpdateCampaignInput(@Nonnull String title, @Nonnull String userId, Input<Boolean> isPublic,
      @Nonnull List<String> items, Input<List<String>> tags, Input<String> description,
      Input<String> userDisplayName, @Nonnull String searchKeywords) {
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

  /**
   * Returns the wrapped value, so null here means either the field was never set or it was set to
   * null; only the defined flag tells the two apart.
   */
  public @Nullable Boolean isPublic() {
    return this.isPublic.value;
  }

  public @Nonnull List<String> items() {
    return this.items;
  }

  public @Nullable List<String> tags() {
    return this.tags.value;
  }

  public @Nullable String description() {
    return this.description.value;
  }

  public @Nullable String userDisplayName() {
    return this.userDisplayName.value;
  }

  /**
   * search keywords
   */
  public @Nonnull String searchKeywords() {
    return this.searchKeywords;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    // Writes fields in declaration order. Required fields are always written, while optional ones
    // are skipped unless defined, leaving them out of the request.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("title", title);
        writer.writeString("userId", userId);
        if (isPublic.defined) {
          writer.writeBoolean("isPublic", isPublic.value);
        }
        // The items list is written element by element through a callback that the writer invokes.
        writer.writeList("items", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (String $item : items) {
              listItemWriter.writeString($item);
            }
          }
        });
        if (tags.defined) {
          // A defined but null tags value passes a null ListWriter, so the key is written with an
          // explicit null rather than being omitted.
          writer.writeList("tags", tags.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : tags.value) {
                listItemWriter.writeString($item);
              }
            }
          } : null);
        }
        if (description.defined) {
          writer.writeString("description", description.value);
        }
        if (userDisplayName.defined) {
          writer.writeString("userDisplayName", userDisplayName.value);
        }
        writer.writeString("searchKeywords", searchKeywords);
      }
    };
  }

  public static final class Builder {
    private @Nonnull String title;

    private @Nonnull String userId;

    /**
     * Optional fields start absent, so an optional setter that is never called keeps its key out
     * of the marshalled output.
     */
    private Input<Boolean> isPublic = Input.absent();

    private @Nonnull List<String> items;

    private Input<List<String>> tags = Input.absent();

    private Input<String> description = Input.absent();

    private Input<String> userDisplayName = Input.absent();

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

    public Builder isPublic(@Nullable Boolean isPublic) {
      // Input.fromNullable marks the value as defined even when it is null, so isPublic(null)
      // sends an explicit null rather than omitting the field.
      this.isPublic = Input.fromNullable(isPublic);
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

    public Builder userDisplayName(@Nullable String userDisplayName) {
      this.userDisplayName = Input.fromNullable(userDisplayName);
      return this;
    }

    /**
     * search keywords
     */
    public Builder searchKeywords(@Nonnull String searchKeywords) {
      this.searchKeywords = searchKeywords;
      return this;
    }

    /**
     * Utils.checkNotNull throws a NullPointerException carrying the given message if any of title,
     * userId, items or searchKeywords was never set or was set to null. The optional fields need
     * no check because they default to Input.absent().
     */
    public UpdateCampaignInput build() {
      Utils.checkNotNull(title, "title == null");
      Utils.checkNotNull(userId, "userId == null");
      Utils.checkNotNull(items, "items == null");
      Utils.checkNotNull(searchKeywords, "searchKeywords == null");
      return new UpdateCampaignInput(title, userId, isPublic, items, tags, description, userDisplayName, searchKeywords);
    }
  }
}
