/*
 * Defines a GraphQL query that fetches one item's analytics record by a string bradeVoId, along
 * with immutable model classes for the response. A caller builds the query with the constructor or
 * Builder, and the id is stored in Variables. Variables exposes it as a map and writes it through
 * an InputFieldWriter. Data.Mapper parses the response by delegating to nested mappers for the
 * item, its campaign and two storage locations, and each model's marshaller writes the same fields
 * back out. Every model reads and writes its fields by index into its own $responseFields table,
 * so those tables, the operation text and the index-based code must change together. Each model
 * caches its string form and hash code in volatile fields on first use.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.S3ObjectInterface;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import type.CustomType;

/**
 * Query for one item's analytics by bradeVoId. It carries the operation text, the variables, and
 * the mappers that turn a response into Data.
 */
public final class GetItemTotalAnalyticsQuery implements Query<GetItemTotalAnalyticsQuery.Data, GetItemTotalAnalyticsQuery.Data, GetItemTotalAnalyticsQuery.Variables> {
  /**
   * Each field selected here has a matching entry in the $responseFields table of the model that
   * reads it. __typename is requested at every object level because each model's first field is a
   * required __typename, so adding or removing a field means editing both the text and the table.
   */
  public static final String OPERATION_DEFINITION = "query GetItemTotalAnalytics($bradeVoId: String!) {\n"
      + "  getItemTotalAnalytics(bradeVoId: $bradeVoId) {\n"
      + "    __typename\n"
      + "    bradeVoId\n"
      + "    maxViews\n"
      + "    views\n"
      + "    actionType\n"
      + "    actionData\n"
      + "    campaign {\n"
      + "      __typename\n"
      + "      title\n"
      + "      userId\n"
      + "      isPublic\n"
      + "      items\n"
      + "      tags\n"
      + "      description\n"
      + "      userDisplayName\n"
      + "      searchKeywords\n"
      + "    }\n"
      + "    description\n"
      + "    imageFileLocation {\n"
      + "      __typename\n"
      + "      bucket\n"
      + "      region\n"
      + "      key\n"
      + "    }\n"
      + "    videoFileLocation {\n"
      + "      __typename\n"
      + "      bucket\n"
      + "      region\n"
      + "      key\n"
      + "    }\n"
      + "    updatedAt\n"
      + "    displayName\n"
      + "    premium\n"
      + "  }\n"
      + "}";

  /**
   * The operation text declares no fragments, so the full document is the definition itself.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance serves every query object, since the name never varies; name() returns it.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetItemTotalAnalytics";
    }
  };

  /**
   * Set once in the constructor and final, so a query object always sends the bradeVoId it was
   * created with.
   */
  private final GetItemTotalAnalyticsQuery.Variables variables;

  /**
   * A null id is rejected here, before Variables is built, so Variables never holds a null
   * bradeVoId.
   */
  public GetItemTotalAnalyticsQuery(@Nonnull String bradeVoId) {
    Utils.checkNotNull(bradeVoId, "bradeVoId == null");
    variables = new GetItemTotalAnalyticsQuery.Variables(bradeVoId);
  }

  @Override
  public String operationId() {
    // A constant returned unchanged for every instance, whatever the variables hold.
    return "c6156e1e731337c0073eacc350fb33ca32d4bfc886807b6296c53e0c4c1f4c41";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetItemTotalAnalyticsQuery.Variables variables() {
    // Returns the same Variables object on every call. Its map is reachable only through a
    // read-only view.
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetItemTotalAnalyticsQuery.Data> responseFieldMapper() {
    // Returns a fresh mapper on each call. Each mapper owns its own nested item mapper, so parses
    // done through separate calls share no mapper objects.
    return new GetItemTotalAnalyticsQuery.Data.Mapper();
  }

  @Override
  public GetItemTotalAnalyticsQuery.Data wrapData(GetItemTotalAnalyticsQuery.Data data) {
    // The data type and the wrapped type are the same here, so parsed data passes through
    // unchanged.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    // The returned builder starts with no id, so bradeVoId(...) must be called before build().
    return new Builder();
  }

  /**
   * Builder alternative to the constructor. It must be given bradeVoId before build().
   */
  public static final class Builder {
    private @Nonnull String bradeVoId;

    Builder() {
    }

    /**
     * Returns this builder so calls can be chained. A later call replaces any earlier value, and
     * null is accepted here until build().
     */
    public Builder bradeVoId(@Nonnull String bradeVoId) {
      this.bradeVoId = bradeVoId;
      return this;
    }

    public GetItemTotalAnalyticsQuery build() {
      // Fails here if bradeVoId(...) was never called or was given null. The constructor repeats
      // the same check.
      Utils.checkNotNull(bradeVoId, "bradeVoId == null");
      return new GetItemTotalAnalyticsQuery(bradeVoId);
    }
  }

  /**
   * Carries the query's single required variable. The same value is exposed in two ways: as an
   * entry in valueMap and as a write in the marshaller, so both must use the same key.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull String bradeVoId;

    /**
     * An insertion-ordered map that is filled once in the constructor. It is transient, so default
     * Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String bradeVoId) {
      this.bradeVoId = bradeVoId;
      // The key must match the $bradeVoId variable declared in the operation text. Otherwise the
      // value would not bind to the query argument.
      this.valueMap.put("bradeVoId", bradeVoId);
    }

    public @Nonnull String bradeVoId() {
      return bradeVoId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view over the backing map, so callers cannot add, change or remove
      // variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the same name and value that valueMap holds, so both paths send an identical
          // variable.
          writer.writeString("bradeVoId", bradeVoId);
        }
      };
    }
  }

  /**
   * The top-level result has one nullable field. A null value means the response carried no
   * getItemTotalAnalytics object, and that is not an error at this level.
   */
  public static class Data implements Operation.Data {
    /**
     * The inner map marks the argument as a reference to the operation variable bradeVoId rather
     * than a literal value. The true flag marks the field optional, so a null object is accepted
     * when reading.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("getItemTotalAnalytics", "getItemTotalAnalytics", new UnmodifiableMapBuilder<String, Object>(1)
        .put("bradeVoId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "bradeVoId")
        .build())
       .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returned no record for the requested id.
     */
    final @Nullable GetItemTotalAnalytics getItemTotalAnalytics;

    /**
     * Null until the first toString() call, which builds and stores the string.
     */
    private volatile String $toString;

    /**
     * Valid only once $hashCodeMemoized is true. Because both fields are volatile and the hash is
     * written before the flag, a thread that sees the flag set also sees the stored hash. Threads
     * that race both compute the same value, so the double write is harmless.
     */
    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable GetItemTotalAnalytics getItemTotalAnalytics) {
      this.getItemTotalAnalytics = getItemTotalAnalytics;
    }

    public @Nullable GetItemTotalAnalytics getItemTotalAnalytics() {
      return this.getItemTotalAnalytics;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes null instead of a marshaller when the item is absent, so the writer records a
          // null object rather than calling into a missing one.
          writer.writeObject($responseFields[0], getItemTotalAnalytics != null ? getItemTotalAnalytics.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused after that. Two threads that race here each build an
      // equal string, and either result may be kept.
      if ($toString == null) {
        $toString = "Data{"
          + "getItemTotalAnalytics=" + getItemTotalAnalytics
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Null-safe: two Data objects are equal when both hold null or when their items are equal.
        return ((this.getItemTotalAnalytics == null) ? (that.getItemTotalAnalytics == null) : this.getItemTotalAnalytics.equals(that.getItemTotalAnalytics));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked case: with a null item, h becomes 1 × 1000003 = 1000003, XOR 0 leaves 1000003,
        // and that value is cached.
        int h = 1;
        h *= 1000003;
        h ^= (getItemTotalAnalytics == null) ? 0 : getItemTotalAnalytics.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once with this Mapper and reused for every map() call it handles.
       */
      final GetItemTotalAnalytics.Mapper getItemTotalAnalyticsFieldMapper = new GetItemTotalAnalytics.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous ObjectReader hands the nested reader to the item mapper, which builds the
        // GetItemTotalAnalytics.
        final GetItemTotalAnalytics getItemTotalAnalytics = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetItemTotalAnalytics>() {
          @Override
          public GetItemTotalAnalytics read(ResponseReader reader) {
            return getItemTotalAnalyticsFieldMapper.map(reader);
          }
        });
        return new Data(getItemTotalAnalytics);
      }
    }
  }

  /**
   * One analytics record. Mapper fills it from a response, and marshaller writes it back, both by
   * position in $responseFields.
   */
  public static class GetItemTotalAnalytics {
    /**
     * The array position is the contract used by Mapper and marshaller alike. Index 10 must remain
     * the field built with forCustomType, because both sides cast it to CustomTypeField. Only the
     * first four entries (__typename, bradeVoId, maxViews, views) are marked required; all the
     * others are optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("bradeVoId", "bradeVoId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("maxViews", "maxViews", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("views", "views", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("actionType", "actionType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("actionData", "actionData", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("campaign", "campaign", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("imageFileLocation", "imageFileLocation", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("videoFileLocation", "videoFileLocation", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, true, CustomType.AWSJSON, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("displayName", "displayName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("premium", "premium", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String bradeVoId;

    /**
     * A primitive int, so it cannot hold an absent value. The field table marks it required, and
     * views below works the same way.
     */
    final int maxViews;

    final int views;

    final @Nullable String actionType;

    final @Nullable String actionData;

    final @Nullable Campaign campaign;

    final @Nullable String description;

    final @Nullable ImageFileLocation imageFileLocation;

    final @Nullable VideoFileLocation videoFileLocation;

    /**
     * Holds the AWSJSON value as a plain String and not as a parsed structure.
     */
    final @Nullable String updatedAt;

    final @Nullable String displayName;

    /**
     * Boxed, so null stands for an absent value. This differs from the primitive int fields above,
     * which always hold a number.
     */
    final @Nullable Boolean premium;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and bradeVoId are null-checked. Every other reference may be null, and the
     * two ints are primitives.
     */
    public GetItemTotalAnalytics(@Nonnull String __typename, @Nonnull String bradeVoId,
        int maxViews, int views, @Nullable String actionType, @Nullable String actionData,
        @Nullable Campaign campaign, @Nullable String description,
        @Nullable ImageFileLocation imageFileLocation,
        @Nullable VideoFileLocation videoFileLocation, @Nullable String updatedAt,
        @Nullable String displayName, @Nullable Boolean premium) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.bradeVoId = Utils.checkNotNull(bradeVoId, "bradeVoId == null");
      this.maxViews = maxViews;
      this.views = views;
      this.actionType = actionType;
      this.actionData = actionData;
      this.campaign = campaign;
      this.description = description;
      this.imageFileLocation = imageFileLocation;
      this.videoFileLocation = videoFileLocation;
      this.updatedAt = updatedAt;
      this.displayName = displayName;
      this.premium = premium;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String bradeVoId() {
      return this.bradeVoId;
    }

    public int maxViews() {
      return this.maxViews;
    }

    public int views() {
      return this.views;
    }

    public @Nullable String actionType() {
      return this.actionType;
    }

    public @Nullable String actionData() {
      return this.actionData;
    }

    public @Nullable Campaign campaign() {
      return this.campaign;
    }

    public @Nullable String description() {
      return this.description;
    }

    public @Nullable ImageFileLocation imageFileLocation() {
      return this.imageFileLocation;
    }

    public @Nullable VideoFileLocation videoFileLocation() {
      return this.videoFileLocation;
    }

    public @Nullable String updatedAt() {
      return this.updatedAt;
    }

    public @Nullable String displayName() {
      return this.displayName;
    }

    public @Nullable Boolean premium() {
      return this.premium;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the fields in table order. For each nested object, null is passed instead of a
          // marshaller when the object is absent.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], bradeVoId);
          writer.writeInt($responseFields[2], maxViews);
          writer.writeInt($responseFields[3], views);
          writer.writeString($responseFields[4], actionType);
          writer.writeString($responseFields[5], actionData);
          writer.writeObject($responseFields[6], campaign != null ? campaign.marshaller() : null);
          writer.writeString($responseFields[7], description);
          writer.writeObject($responseFields[8], imageFileLocation != null ? imageFileLocation.marshaller() : null);
          writer.writeObject($responseFields[9], videoFileLocation != null ? videoFileLocation.marshaller() : null);
          // The cast is valid only because entry 10 was created with forCustomType. Moving that
          // entry would make this line throw ClassCastException.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], updatedAt);
          writer.writeString($responseFields[11], displayName);
          writer.writeBoolean($responseFields[12], premium);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "GetItemTotalAnalytics{"
          + "__typename=" + __typename + ", "
          + "bradeVoId=" + bradeVoId + ", "
          + "maxViews=" + maxViews + ", "
          + "views=" + views + ", "
          + "actionType=" + actionType + ", "
          + "actionData=" + actionData + ", "
          + "campaign=" + campaign + ", "
          + "description=" + description + ", "
          + "imageFileLocation=" + imageFileLocation + ", "
          + "videoFileLocation=" + videoFileLocation + ", "
          + "updatedAt=" + updatedAt + ", "
          + "displayName=" + displayName + ", "
          + "premium=" + premium
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetItemTotalAnalytics) {
        GetItemTotalAnalytics that = (GetItemTotalAnalytics) o;
        // __typename and bradeVoId are compared directly because the constructor rejects null for
        // them. The other references use the null-safe pattern, and the two ints compare by value.
        return this.__typename.equals(that.__typename)
         && this.bradeVoId.equals(that.bradeVoId)
         && this.maxViews == that.maxViews
         && this.views == that.views
         && ((this.actionType == null) ? (that.actionType == null) : this.actionType.equals(that.actionType))
         && ((this.actionData == null) ? (that.actionData == null) : this.actionData.equals(that.actionData))
         && ((this.campaign == null) ? (that.campaign == null) : this.campaign.equals(that.campaign))
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.imageFileLocation == null) ? (that.imageFileLocation == null) : this.imageFileLocation.equals(that.imageFileLocation))
         && ((this.videoFileLocation == null) ? (that.videoFileLocation == null) : this.videoFileLocation.equals(that.videoFileLocation))
         && ((this.updatedAt == null) ? (that.updatedAt == null) : this.updatedAt.equals(that.updatedAt))
         && ((this.displayName == null) ? (that.displayName == null) : this.displayName.equals(that.displayName))
         && ((this.premium == null) ? (that.premium == null) : this.premium.equals(that.premium));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each step multiplies by 1000003 and then XORs in the next field's hash, so the field
        // order changes the result. Null fields contribute 0, and the ints contribute their own
        // value; for example, views = 5 XORs in 5. The first step gives 1000003 XOR
        // __typename.hashCode().
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= bradeVoId.hashCode();
        h *= 1000003;
        h ^= maxViews;
        h *= 1000003;
        h ^= views;
        h *= 1000003;
        h ^= (actionType == null) ? 0 : actionType.hashCode();
        h *= 1000003;
        h ^= (actionData == null) ? 0 : actionData.hashCode();
        h *= 1000003;
        h ^= (campaign == null) ? 0 : campaign.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (imageFileLocation == null) ? 0 : imageFileLocation.hashCode();
        h *= 1000003;
        h ^= (videoFileLocation == null) ? 0 : videoFileLocation.hashCode();
        h *= 1000003;
        h ^= (updatedAt == null) ? 0 : updatedAt.hashCode();
        h *= 1000003;
        h ^= (displayName == null) ? 0 : displayName.hashCode();
        h *= 1000003;
        h ^= (premium == null) ? 0 : premium.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetItemTotalAnalytics> {
      /**
       * The three nested mappers are created with this Mapper and reused on every map() call.
       */
      final Campaign.Mapper campaignFieldMapper = new Campaign.Mapper();

      final ImageFileLocation.Mapper imageFileLocationFieldMapper = new ImageFileLocation.Mapper();

      final VideoFileLocation.Mapper videoFileLocationFieldMapper = new VideoFileLocation.Mapper();

      @Override
      public GetItemTotalAnalytics map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String bradeVoId = reader.readString($responseFields[1]);
        // readInt yields a boxed value that is unboxed into an int here, so a null from the reader
        // would throw NullPointerException. The field table marks maxViews and views as required.
        final int maxViews = reader.readInt($responseFields[2]);
        final int views = reader.readInt($responseFields[3]);
        final String actionType = reader.readString($responseFields[4]);
        final String actionData = reader.readString($responseFields[5]);
        final Campaign campaign = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<Campaign>() {
          @Override
          public Campaign read(ResponseReader reader) {
            return campaignFieldMapper.map(reader);
          }
        });
        final String description = reader.readString($responseFields[7]);
        final ImageFileLocation imageFileLocation = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<ImageFileLocation>() {
          @Override
          public ImageFileLocation read(ResponseReader reader) {
            return imageFileLocationFieldMapper.map(reader);
          }
        });
        final VideoFileLocation videoFileLocation = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<VideoFileLocation>() {
          @Override
          public VideoFileLocation read(ResponseReader reader) {
            return videoFileLocationFieldMapper.map(reader);
          }
        });
        // The value read for the AWSJSON field is taken straight as a String. The adapter registered
        // for CustomType.AWSJSON must therefore produce a String, or this line throws
        // ClassCastException.
        final String updatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final String displayName = reader.readString($responseFields[11]);
        final Boolean premium = reader.readBoolean($responseFields[12]);
        // Arguments follow the constructor's parameter order. A null __typename or bradeVoId read
        // from the response fails inside the constructor.
        return new GetItemTotalAnalytics(__typename, bradeVoId, maxViews, views, actionType, actionData, campaign, description, imageFileLocation, videoFileLocation, updatedAt, displayName, premium);
      }
    }
  }

  /**
   * The campaign attached to an item. Seven of its nine fields are required; only tags and
   * description may be null, and the constructor enforces that split.
   */
  public static class Campaign {
    /**
     * Table order is the contract for Mapper and marshaller, which read and write by index.
     * Entries 4 and 5 are lists of strings.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("userId", "userId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isPublic", "isPublic", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("items", "items", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("tags", "tags", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("userDisplayName", "userDisplayName", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("searchKeywords", "searchKeywords", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String title;

    final @Nonnull String userId;

    /**
     * Primitive, so a campaign always carries a true or false value.
     */
    final boolean isPublic;

    /**
     * Null is rejected by the constructor, but an empty list is accepted.
     */
    final @Nonnull List<String> items;

    /**
     * Null means the list is absent, which is distinct from an empty list. equals and hashCode
     * treat the two cases differently.
     */
    final @Nullable List<String> tags;

    final @Nullable String description;

    final @Nonnull String userDisplayName;

    final @Nonnull String searchKeywords;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Campaign(@Nonnull String __typename, @Nonnull String title, @Nonnull String userId,
        boolean isPublic, @Nonnull List<String> items, @Nullable List<String> tags,
        @Nullable String description, @Nonnull String userDisplayName,
        @Nonnull String searchKeywords) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.title = Utils.checkNotNull(title, "title == null");
      this.userId = Utils.checkNotNull(userId, "userId == null");
      this.isPublic = isPublic;
      this.items = Utils.checkNotNull(items, "items == null");
      this.tags = tags;
      this.description = description;
      this.userDisplayName = Utils.checkNotNull(userDisplayName, "userDisplayName == null");
      this.searchKeywords = Utils.checkNotNull(searchKeywords, "searchKeywords == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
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

    public @Nullable List<String> tags() {
      return this.tags;
    }

    public @Nullable String description() {
      return this.description;
    }

    public @Nonnull String userDisplayName() {
      return this.userDisplayName;
    }

    public @Nonnull String searchKeywords() {
      return this.searchKeywords;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], title);
          writer.writeString($responseFields[2], userId);
          writer.writeBoolean($responseFields[3], isPublic);
          // Each element is cast to String to match the List<String> field. The same pattern is
          // used for tags below, which may be passed to the writer as null.
          writer.writeList($responseFields[4], items, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeString((String) value);
            }
          });
          writer.writeList($responseFields[5], tags, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeString((String) value);
            }
          });
          writer.writeString($responseFields[6], description);
          writer.writeString($responseFields[7], userDisplayName);
          writer.writeString($responseFields[8], searchKeywords);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Campaign{"
          + "__typename=" + __typename + ", "
          + "title=" + title + ", "
          + "userId=" + userId + ", "
          + "isPublic=" + isPublic + ", "
          + "items=" + items + ", "
          + "tags=" + tags + ", "
          + "description=" + description + ", "
          + "userDisplayName=" + userDisplayName + ", "
          + "searchKeywords=" + searchKeywords
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Campaign) {
        Campaign that = (Campaign) o;
        // Required fields are compared directly. Only tags and description use the null-safe
        // pattern because only they may be null.
        return this.__typename.equals(that.__typename)
         && this.title.equals(that.title)
         && this.userId.equals(that.userId)
         && this.isPublic == that.isPublic
         && this.items.equals(that.items)
         && ((this.tags == null) ? (that.tags == null) : this.tags.equals(that.tags))
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && this.userDisplayName.equals(that.userDisplayName)
         && this.searchKeywords.equals(that.searchKeywords);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= title.hashCode();
        h *= 1000003;
        h ^= userId.hashCode();
        h *= 1000003;
        // Boolean.hashCode() gives 1231 for true and 1237 for false, so the flag always
        // contributes one of those two values.
        h ^= Boolean.valueOf(isPublic).hashCode();
        h *= 1000003;
        h ^= items.hashCode();
        h *= 1000003;
        h ^= (tags == null) ? 0 : tags.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= userDisplayName.hashCode();
        h *= 1000003;
        h ^= searchKeywords.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Campaign> {
      @Override
      public Campaign map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String title = reader.readString($responseFields[1]);
        final String userId = reader.readString($responseFields[2]);
        // The boxed result is unboxed into a boolean, so a null from the reader here would throw
        // NullPointerException.
        final boolean isPublic = reader.readBoolean($responseFields[3]);
        // Each list element is read as a String through the ListReader callback. If items comes
        // back null, the Campaign constructor rejects it.
        final List<String> items = reader.readList($responseFields[4], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        final List<String> tags = reader.readList($responseFields[5], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        final String description = reader.readString($responseFields[6]);
        final String userDisplayName = reader.readString($responseFields[7]);
        final String searchKeywords = reader.readString($responseFields[8]);
        // Fails in the constructor if any of the seven required values read above is null.
        return new Campaign(__typename, title, userId, isPublic, items, tags, description, userDisplayName, searchKeywords);
      }
    }
  }

  /**
   * A storage location whose four fields are all required. It implements S3ObjectInterface, so
   * code written against that interface can read bucket, region and key from it.
   */
  public static class ImageFileLocation implements S3ObjectInterface {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("bucket", "bucket", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("region", "region", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("key", "key", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String bucket;

    final @Nonnull String region;

    final @Nonnull String key;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Every argument is null-checked, so an instance never holds a null field.
     */
    public ImageFileLocation(@Nonnull String __typename, @Nonnull String bucket,
        @Nonnull String region, @Nonnull String key) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.bucket = Utils.checkNotNull(bucket, "bucket == null");
      this.region = Utils.checkNotNull(region, "region == null");
      this.key = Utils.checkNotNull(key, "key == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    @Override
    public @Nonnull String bucket() {
      return this.bucket;
    }

    @Override
    public @Nonnull String region() {
      return this.region;
    }

    @Override
    public @Nonnull String key() {
      return this.key;
    }

    /**
     * Writes the four strings in table order, matching the positions Mapper reads from.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], bucket);
          writer.writeString($responseFields[2], region);
          writer.writeString($responseFields[3], key);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ImageFileLocation{"
          + "__typename=" + __typename + ", "
          + "bucket=" + bucket + ", "
          + "region=" + region + ", "
          + "key=" + key
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ImageFileLocation) {
        ImageFileLocation that = (ImageFileLocation) o;
        // No null checks are needed because the constructor rejects null for every field.
        return this.__typename.equals(that.__typename)
         && this.bucket.equals(that.bucket)
         && this.region.equals(that.region)
         && this.key.equals(that.key);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked start: h = 1 × 1000003 = 1000003, then XOR __typename.hashCode(). The same
        // multiply-then-XOR step is repeated for bucket, region and key in that order.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= bucket.hashCode();
        h *= 1000003;
        h ^= region.hashCode();
        h *= 1000003;
        h ^= key.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ImageFileLocation> {
      @Override
      public ImageFileLocation map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String bucket = reader.readString($responseFields[1]);
        final String region = reader.readString($responseFields[2]);
        final String key = reader.readString($responseFields[3]);
        // A null value for any of the four fields makes the constructor fail.
        return new ImageFileLocation(__typename, bucket, region, key);
      }
    }
  }

  /**
   * Has the same shape and rules as ImageFileLocation but is a separate type. equals checks
   * instanceof VideoFileLocation, so it never equals an ImageFileLocation, even one with identical
   * values.
   */
  public static class VideoFileLocation implements S3ObjectInterface {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("bucket", "bucket", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("region", "region", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("key", "key", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String bucket;

    final @Nonnull String region;

    final @Nonnull String key;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * All four arguments are null-checked, as in ImageFileLocation.
     */
    public VideoFileLocation(@Nonnull String __typename, @Nonnull String bucket,
        @Nonnull String region, @Nonnull String key) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.bucket = Utils.checkNotNull(bucket, "bucket == null");
      this.region = Utils.checkNotNull(region, "region == null");
      this.key = Utils.checkNotNull(key, "key == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    @Override
    public @Nonnull String bucket() {
      return this.bucket;
    }

    @Override
    public @Nonnull String region() {
      return this.region;
    }

    @Override
    public @Nonnull String key() {
      return this.key;
    }

    /**
     * Writes the fields in the same table order that Mapper reads them.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], bucket);
          writer.writeString($responseFields[2], region);
          writer.writeString($responseFields[3], key);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "VideoFileLocation{"
          + "__typename=" + __typename + ", "
          + "bucket=" + bucket + ", "
          + "region=" + region + ", "
          + "key=" + key
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof VideoFileLocation) {
        VideoFileLocation that = (VideoFileLocation) o;
        // Direct comparisons are safe here because no field can be null once the constructor has
        // returned.
        return this.__typename.equals(that.__typename)
         && this.bucket.equals(that.bucket)
         && this.region.equals(that.region)
         && this.key.equals(that.key);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Uses the same multiply-then-XOR sequence as ImageFileLocation. Identical values
        // therefore hash the same in both classes, even though equals still tells the two types
        // apart.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= bucket.hashCode();
        h *= 1000003;
        h ^= region.hashCode();
        h *= 1000003;
        h ^= key.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<VideoFileLocation> {
      @Override
      public VideoFileLocation map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String bucket = reader.readString($responseFields[1]);
        final String region = reader.readString($responseFields[2]);
        final String key = reader.readString($responseFields[3]);
        // The constructor fails if any field came back null from the reader.
        return new VideoFileLocation(__typename, bucket, region, key);
      }
    }
  }
}
