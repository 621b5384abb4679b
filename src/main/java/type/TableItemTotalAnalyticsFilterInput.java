/*
 * Carries optional filters over item analytics totals and serialises them as a GraphQL input
 * object. Builder collects each value as an Input, build hands those Inputs to the package-private
 * constructor, and marshal later reads them back, writing only the fields that were set. Five
 * fields hold nested filter objects written through their own marshallers, while campaign and
 * description hold plain strings written directly as string values.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

import javax.annotation.Nullable;

public final class TableItemTotalAnalyticsFilterInput implements InputType {
  private final Input<TableStringFilterInput> bradeVoId;

  private final Input<TableIntFilterInput> maxViews;

  private final Input<TableIntFilterInput> views;

  private final Input<TableStringFilterInput> actionType;

  private final Input<TableStringFilterInput> actionData;

  /**
   * Unlike the five fields above, campaign and description wrap a bare String, so each is sent as
   * a single string value rather than through a nested filter object.
   */
  private final Input<String> campaign;

  private final Input<String> description;

  /**
   * Stores the Inputs as given; each must be non-null because marshal reads every defined flag
   * without a check.
   */
  TableItemTotalAnalyticsFilterInput(Input<TableStringFilterInput> bradeVoId,
      Input<TableIntFilterInput> maxViews, Input<TableIntFilterInput> views,
      Input<TableStringFilterInput> actionType, Input<TableStringFilterInput> actionData,
      Input<String> campaign, Input<String> description) {
    this.bradeVoId = bradeVoId;
    this.maxViews = maxViews;
    this.views = views;
    this.actionType = actionType;
    this.actionData = actionData;
    this.campaign = campaign;
    this.description = description;
  }

  /**
   * Returns null both for a field never set and for one set to null.
   */
  @Nullable 
  public TableStringFilterInput bradeVoId() {
    return this.bradeVoId.value;
  }

  @Nullable 
  public TableIntFilterInput maxViews() {
    return this.maxViews.value;
  }

  @Nullable 
  public TableIntFilterInput views() {
    return this.views.value;
  }

  @Nullable 
  public TableStringFilterInput actionType() {
    return this.actionType.value;
  }

  @Nullable 
  public TableStringFilterInput actionData() {
    return this.actionData.value;
  }

  @Nullable 
  public String campaign() {
    return this.campaign.value;
  }

  @Nullable 
  public String description() {
    return this.description.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // An undefined field is left out; a defined one set to null is written as an explicit null
        // key.
        if (bradeVoId.defined) {
          writer.writeObject("bradeVoId", bradeVoId.value != null ? bradeVoId.value.marshaller() : null);
        }
        if (maxViews.defined) {
          writer.writeObject("maxViews", maxViews.value != null ? maxViews.value.marshaller() : null);
        }
        if (views.defined) {
          writer.writeObject("views", views.value != null ? views.value.marshaller() : null);
        }
        if (actionType.defined) {
          writer.writeObject("actionType", actionType.value != null ? actionType.value.marshaller() : null);
        }
        if (actionData.defined) {
          writer.writeObject("actionData", actionData.value != null ? actionData.value.marshaller() : null);
        }
        // writeString takes the string itself, so no null check is made here; a campaign set to
        // null is passed on as null. Example: builder().campaign("x").build() writes only the
        // campaign key, with value x.
        if (campaign.defined) {
          writer.writeString("campaign", campaign.value);
        }
        if (description.defined) {
          writer.writeString("description", description.value);
        }
      }
    };
  }

  public static final class Builder {
    /**
     * All fields start absent, so an untouched builder produces an object that marshals no keys.
     */
    private Input<TableStringFilterInput> bradeVoId = Input.absent();

    private Input<TableIntFilterInput> maxViews = Input.absent();

    private Input<TableIntFilterInput> views = Input.absent();

    private Input<TableStringFilterInput> actionType = Input.absent();

    private Input<TableStringFilterInput> actionData = Input.absent();

    private Input<String> campaign = Input.absent();

    private Input<String> description = Input.absent();

    Builder() {
    }

    /**
     * fromNullable marks the field defined even for a null argument, which lets a caller send an
     * explicit null; calling again replaces the value.
     */
    public Builder bradeVoId(@Nullable TableStringFilterInput bradeVoId) {
      this.bradeVoId = Input.fromNullable(bradeVoId);
      return this;
    }

    public Builder maxViews(@Nullable TableIntFilterInput maxViews) {
      this.maxViews = Input.fromNullable(maxViews);
      return this;
    }

    public Builder views(@Nullable TableIntFilterInput views) {
      this.views = Input.fromNullable(views);
      return this;
    }

    public Builder actionType(@Nullable TableStringFilterInput actionType) {
      this.actionType = Input.fromNullable(actionType);
      return this;
    }

    public Builder actionData(@Nullable TableStringFilterInput actionData) {
      this.actionData = Input.fromNullable(actionData);
      return this;
    }

    public Builder campaign(@Nullable String campaign) {
      this.campaign = Input.fromNullable(campaign);
      return this;
    }

    public Builder description(@Nullable String description) {
      this.description = Input.fromNullable(description);
      return this;
    }

    /**
     * Argument order must follow the constructor; several parameters share a type, so swapping
     * bradeVoId and actionType, for instance, would still compile.
     */
    public TableItemTotalAnalyticsFilterInput build() {
      return new TableItemTotalAnalyticsFilterInput(bradeVoId, maxViews, views, actionType, actionData, campaign, description);
    }
  }
}
