/*
 * Carries an optional set of filters over campaign records and serialises them as a GraphQL input
 * object. Callers fill it through Builder, whose setters wrap each argument in an Input, and build
 * hands those Input references to the constructor, which stores them in final fields. The getters
 * and the marshaller then read the same seven fields. Each field has three states: never set, so
 * marshal leaves the key out; set to null, so marshal writes an explicit null; or set to a nested
 * filter, which marshal writes through that filter's own marshaller.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

import javax.annotation.Nullable;

public final class TableCampaignFilterInput implements InputType {
  /**
   * Fields keep the Input wrapper, not the bare value, so marshal can tell an unset filter from
   * one set to null.
   */
  private final Input<TableStringFilterInput> title;

  private final Input<TableStringFilterInput> userId;

  private final Input<TableBooleanFilterInput> isPublic;

  private final Input<TableStringFilterInput> tags;

  private final Input<TableStringFilterInput> description;

  private final Input<TableStringFilterInput> userDisplayName;

  private final Input<TableStringFilterInput> searchKeywords;

  /**
   * Package-private, so outside this package instances come only from builder(). None of the
   * Inputs may be null, since marshal reads their defined flag without a check.
   */
  TableCampaignFilterInput(Input<TableStringFilterInput> title, Input<TableStringFilterInput> userId,
      Input<TableBooleanFilterInput> isPublic, Input<TableStringFilterInput> tags,
      Input<TableStringFilterInput> description, Input<TableStringFilterInput> userDisplayName,
      Input<TableStringFilterInput> searchKeywords) {
    this.title = title;
    this.userId = userId;
    this.isPublic = isPublic;
    this.tags = tags;
    this.description = description;
    this.userDisplayName = userDisplayName;
    this.searchKeywords = searchKeywords;
  }

  /**
   * Yields null both when title was never set and when it was set to null, so callers cannot tell
   * those states apart here.
   */
  @Nullable 
  public TableStringFilterInput title() {
    return this.title.value;
  }

  @Nullable 
  public TableStringFilterInput userId() {
    return this.userId.value;
  }

  @Nullable 
  public TableBooleanFilterInput isPublic() {
    return this.isPublic.value;
  }

  @Nullable 
  public TableStringFilterInput tags() {
    return this.tags.value;
  }

  @Nullable 
  public TableStringFilterInput description() {
    return this.description.value;
  }

  @Nullable 
  public TableStringFilterInput userDisplayName() {
    return this.userDisplayName.value;
  }

  @Nullable 
  public TableStringFilterInput searchKeywords() {
    return this.searchKeywords.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Example: builder().title(f).isPublic(null).build() writes title through f's marshaller,
        // writes isPublic as null and omits the other five keys.
        if (title.defined) {
          writer.writeObject("title", title.value != null ? title.value.marshaller() : null);
        }
        if (userId.defined) {
          writer.writeObject("userId", userId.value != null ? userId.value.marshaller() : null);
        }
        if (isPublic.defined) {
          writer.writeObject("isPublic", isPublic.value != null ? isPublic.value.marshaller() : null);
        }
        if (tags.defined) {
          writer.writeObject("tags", tags.value != null ? tags.value.marshaller() : null);
        }
        if (description.defined) {
          writer.writeObject("description", description.value != null ? description.value.marshaller() : null);
        }
        if (userDisplayName.defined) {
          writer.writeObject("userDisplayName", userDisplayName.value != null ? userDisplayName.value.marshaller() : null);
        }
        if (searchKeywords.defined) {
          writer.writeObject("searchKeywords", searchKeywords.value != null ? searchKeywords.value.marshaller() : null);
        }
      }
    };
  }

  /**
   * Every field starts absent, so build() with no setter calls gives an object that marshals no
   * keys.
   */
  public static final class Builder {
    private Input<TableStringFilterInput> title = Input.absent();

    private Input<TableStringFilterInput> userId = Input.absent();

    private Input<TableBooleanFilterInput> isPublic = Input.absent();

    private Input<TableStringFilterInput> tags = Input.absent();

    private Input<TableStringFilterInput> description = Input.absent();

    private Input<TableStringFilterInput> userDisplayName = Input.absent();

    private Input<TableStringFilterInput> searchKeywords = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the field defined even for a null argument; a repeated call
     * replaces the earlier value.
     */
    public Builder title(@Nullable TableStringFilterInput title) {
      this.title = Input.fromNullable(title);
      return this;
    }

    public Builder userId(@Nullable TableStringFilterInput userId) {
      this.userId = Input.fromNullable(userId);
      return this;
    }

    public Builder isPublic(@Nullable TableBooleanFilterInput isPublic) {
      this.isPublic = Input.fromNullable(isPublic);
      return this;
    }

    public Builder tags(@Nullable TableStringFilterInput tags) {
      this.tags = Input.fromNullable(tags);
      return this;
    }

    public Builder description(@Nullable TableStringFilterInput description) {
      this.description = Input.fromNullable(description);
      return this;
    }

    public Builder userDisplayName(@Nullable TableStringFilterInput userDisplayName) {
      this.userDisplayName = Input.fromNullable(userDisplayName);
      return this;
    }

    public Builder searchKeywords(@Nullable TableStringFilterInput searchKeywords) {
      this.searchKeywords = Input.fromNullable(searchKeywords);
      return this;
    }

    /**
     * Later setter calls assign new Inputs to the builder and leave objects already built
     * unchanged.
     */
    public TableCampaignFilterInput build() {
      return new TableCampaignFilterInput(title, userId, isPublic, tags, description, userDisplayName, searchKeywords);
    }
  }
}
