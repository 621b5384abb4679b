/*
 * Describes one GraphQL query for the Apollo client: the query text, its single required list
 * variable, and immutable response classes that are read from the server reply and can be written
 * back out. A caller builds the query through the constructor or the Builder. The client then
 * takes queryDocument(), variables() and responseFieldMapper() to send the request and parse the
 * reply. Data.Mapper reads the top-level list and hands every element to
 * BatchGetItemTotalAnalytic.Mapper, which passes the nested campaign and the two file-location
 * objects to their own mappers. Each response class keeps a $responseFields table that its mapper
 * and marshaller address by position, and it caches its toString and hashCode after the first
 * call.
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
 * A query with one variable, a list of bradeVoIds. It returns a nullable list of analytics
 * records, each with its campaign and S3 file locations.
 */
public final class BatchGetItemTotalAnalyticsQuery implements Query<BatchGetItemTotalAnalyticsQuery.Data, BatchGetItemTotalAnalyticsQuery.Data, BatchGetItemTotalAnalyticsQuery.Variables> {
  /**
   * This text is what goes to the server. Its selection set must match, field for field and in
   * order, the $responseFields tables of the response classes below. The variable is declared as
   * [String]!, so the list itself is required while its elements are nullable in the GraphQL type.
   * The constructor and Builder enforce only the non-null list.
   */
  public static final String OPERATION_DEFINITION = "query BatchGetItemTotalAnalytics($bradeVoIds: [String]!) {\n"
      + "  batchGetItemTotalAnalytics(bradeVoIds: $bradeVoIds) {\n"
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
   * The query document is the operation definition unchanged, and queryDocument() returns it.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A single shared instance that reports the operation name. The name must match the one written
   * after "query" in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "BatchGetItemTotalAnalytics";
    }
  };

  /**
   * Set once in the constructor and never replaced, so every call to variables() returns the same
   * object.
   */
  private final BatchGetItemTotalAnalyticsQuery.Variables variables;

  /**
   * A null list is rejected before it is wrapped. The list is stored without copying, so later
   * changes the caller makes to it show up in variables(), in valueMap() and in the marshalled
   * request.
   */
  public BatchGetItemTotalAnalyticsQuery(@Nonnull List<String> bradeVoIds) {
    Utils.checkNotNull(bradeVoIds, "bradeVoIds == null");
    variables = new BatchGetItemTotalAnalyticsQuery.Variables(bradeVoIds);
  }

  @Override
  public String operationId() {
    // A fixed identifier string that does not depend on the variables, so every instance of this
    // query reports the same id.
    return "0bd8c7dac34cb1d8107272f4cbf2092dd2ffb8b1a9f4492f7314db8a09fceaf1";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public BatchGetItemTotalAnalyticsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<BatchGetItemTotalAnalyticsQuery.Data> responseFieldMapper() {
    // Builds a new Data.Mapper on every call, so its nested mapper instances are not shared
    // between separate parses.
    return new Data.Mapper();
  }

  @Override
  public BatchGetItemTotalAnalyticsQuery.Data wrapData(BatchGetItemTotalAnalyticsQuery.Data data) {
    // Data serves as both the raw and the wrapped result type of this Query, so the parsed data is
    // returned unchanged.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Returns a Builder whose list is null until bradeVoIds(...) is called.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("WeakerAccess")
  public static final class Builder {
    /**
     * Holds whatever the last setter call passed, including null. Only build() checks it.
     */
    private @Nonnull List<String> bradeVoIds;

    Builder() {
    }

    /**
     * Returns the same builder so calls can be chained. Calling it again replaces the earlier
     * list.
     */
    public Builder bradeVoIds(@Nonnull List<String> bradeVoIds) {
      this.bradeVoIds = bradeVoIds;
      return this;
    }

    /**
     * bradeVoIds stays null until the setter is called, so build() fails with "bradeVoIds ==
     * null" if it never was.
     */
    public BatchGetItemTotalAnalyticsQuery build() {
      Utils.checkNotNull(bradeVoIds, "bradeVoIds == null");
      return new BatchGetItemTotalAnalyticsQuery(bradeVoIds);
    }
  }

  /**
   * Keeps the id list in two places: the field the marshaller iterates and the valueMap entry the
   * client reads as a name-to-value map. Both point to the same list.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull List<String> bradeVoIds;

    /**
     * A LinkedHashMap keeps keys in insertion order. With one entry that order is trivial, but it
     * stays stable if more entries are added. Being transient, the map is left out of Java
     * serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull List<String> bradeVoIds) {
      this.bradeVoIds = bradeVoIds;
      // The key must match the $bradeVoIds variable in OPERATION_DEFINITION and the "variableName"
      // entry in Data.$responseFields. Otherwise the server receives the list under a name the
      // query does not declare.
      this.valueMap.put("bradeVoIds", bradeVoIds);
    }

    public @Nonnull List<String> bradeVoIds() {
      return bradeVoIds;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view of the live map rather than a copy. Callers cannot add or remove
      // entries, but the list stored under the key is still the caller's original list.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // A new marshaller is built per call. It reads bradeVoIds only when marshal runs, so it
      // writes the list's contents at that moment.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the variable as a JSON array under the name "bradeVoIds", one string per
          // element in list order. An empty list yields an empty array, for example ["a","b"]
          // becomes a two-element array.
          writer.writeList("bradeVoIds", new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : bradeVoIds) {
                listItemWriter.writeString($item);
              }
            }
          });
        }
      };
    }
  }

  /**
   * The root of a parsed reply. It holds the single top-level field of the query, the list of
   * analytics records.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map does not hold the ids themselves. It names the operation variable
     * bradeVoIds, whose value comes from Variables. The field is marked nullable, so the list it
     * yields may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("batchGetItemTotalAnalytics", "batchGetItemTotalAnalytics", new UnmodifiableMapBuilder<String, Object>(1)
        .put("bradeVoIds", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "bradeVoIds")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returned null for the top-level field, which the nullable flag in
     * $responseFields permits. Otherwise it holds the elements in the order the reader produced
     * them.
     */
    final @Nullable List<BatchGetItemTotalAnalytic> batchGetItemTotalAnalytics;

    /**
     * Filled on the first toString call. It stays unsynchronized, so two threads calling it at the
     * same time may both build the string, with the last write kept.
     */
    private volatile String $toString;

    /**
     * Cached result of hashCode. It is meaningful only once $hashCodeMemoized is true.
     */
    private volatile int $hashCode;

    /**
     * Written after $hashCode. Because both are volatile, a thread that sees true here also sees
     * the stored hash.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable List<BatchGetItemTotalAnalytic> batchGetItemTotalAnalytics) {
      this.batchGetItemTotalAnalytics = batchGetItemTotalAnalytics;
    }

    public @Nullable List<BatchGetItemTotalAnalytic> batchGetItemTotalAnalytics() {
      return this.batchGetItemTotalAnalytics;
    }

    /**
     * Writes the record list back out under the same response field it was read from, so the
     * output mirrors the reply shape. A null list is handed to writeList as it is.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], batchGetItemTotalAnalytics, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              // Every element is cast to BatchGetItemTotalAnalytic and writes itself through its
              // own marshaller. An element of any other type would fail with ClassCastException
              // here.
              listItemWriter.writeObject(((BatchGetItemTotalAnalytic) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Built once and then reused. Later changes inside the list are not reflected in the cached
      // string.
      if ($toString == null) {
        $toString = "Data{"
          + "batchGetItemTotalAnalytics=" + batchGetItemTotalAnalytics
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
        // Two Data objects are equal when both lists are null or the lists are equal element by
        // element through List.equals.
        return ((this.batchGetItemTotalAnalytics == null) ? (that.batchGetItemTotalAnalytics == null) : this.batchGetItemTotalAnalytics.equals(that.batchGetItemTotalAnalytics));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed on the first call and cached. If the list's contents change after that, the
      // cached value stays as it was.
      if (!$hashCodeMemoized) {
        int h = 1;
        // With a null list the result is 1 * 1000003 = 1000003, XOR 0, which gives 1000003.
        h *= 1000003;
        h ^= (batchGetItemTotalAnalytics == null) ? 0 : batchGetItemTotalAnalytics.hashCode();
        // The value is stored before the flag is set, so no reader can see the flag without the
        // value.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One record mapper is created per Data.Mapper and reused for every element in the list. It
       * in turn holds the nested mappers.
       */
      final BatchGetItemTotalAnalyticsQuery.BatchGetItemTotalAnalytic.Mapper batchGetItemTotalAnalyticFieldMapper = new BatchGetItemTotalAnalyticsQuery.BatchGetItemTotalAnalytic.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the top-level list by its response field. For every element it opens the element
        // as an object and passes that object's reader to the shared record mapper.
        final List<BatchGetItemTotalAnalytic> batchGetItemTotalAnalytics = reader.readList($responseFields[0], new ResponseReader.ListReader<BatchGetItemTotalAnalytic>() {
          @Override
          public BatchGetItemTotalAnalytic read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<BatchGetItemTotalAnalytic>() {
              @Override
              public BatchGetItemTotalAnalytic read(ResponseReader reader) {
                return batchGetItemTotalAnalyticFieldMapper.map(reader);
              }
            });
          }
        });
        // Wraps whatever the reader returned, including null, without further checks.
        return new Data(batchGetItemTotalAnalytics);
      }
    }
  }

  /**
   * One analytics record of the reply. It holds two required strings, two int counters, optional
   * text fields, an optional campaign, optional image and video locations, and an optional premium
   * flag.
   */
  public static class BatchGetItemTotalAnalytic {
    /**
     * Order matters here. The marshaller and the Mapper both address these entries by index, so
     * index 10 must stay the updatedAt custom-type field, and the casts at both of its use sites
     * depend on that. Adding, removing or moving an entry means renumbering every
     * $responseFields[n] in this class. The boolean argument marks a field as nullable; only
     * __typename, bradeVoId, maxViews and views are declared non-null.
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

    /**
     * Guaranteed non-null by the constructor check, which lets equals and hashCode use it without
     * null tests.
     */
    final @Nonnull String __typename;

    final @Nonnull String bradeVoId;

    /**
     * A primitive, so it cannot hold null. equals compares it with ==, and hashCode XORs it in
     * directly.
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
     * The AWSJSON value is kept as a String; see its read in Mapper.
     */
    final @Nullable String updatedAt;

    final @Nullable String displayName;

    /**
     * A boxed Boolean, so it has three states: true, false, or null when the server did not send a
     * value.
     */
    final @Nullable Boolean premium;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public BatchGetItemTotalAnalytic(@Nonnull String __typename, @Nonnull String bradeVoId,
        int maxViews, int views, @Nullable String actionType, @Nullable String actionData,
        @Nullable Campaign campaign, @Nullable String description,
        @Nullable ImageFileLocation imageFileLocation, @Nullable VideoFileLocation videoFileLocation,
        @Nullable String updatedAt, @Nullable String displayName, @Nullable Boolean premium) {
      // Only __typename and bradeVoId are checked. A null for either fails here with "__typename
      // == null" or "bradeVoId == null". All the nullable fields are stored as given.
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

    /**
     * Writes each field under the $responseFields entry at the same position the Mapper reads it
     * from, so the written object has the same shape as the parsed one.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], bradeVoId);
          writer.writeInt($responseFields[2], maxViews);
          writer.writeInt($responseFields[3], views);
          writer.writeString($responseFields[4], actionType);
          writer.writeString($responseFields[5], actionData);
          // A nested object is marshalled only when present. Otherwise null is written for that
          // field, and the same applies to both file locations below.
          writer.writeObject($responseFields[6], campaign != null ? campaign.marshaller() : null);
          writer.writeString($responseFields[7], description);
          writer.writeObject($responseFields[8], imageFileLocation != null ? imageFileLocation.marshaller() : null);
          writer.writeObject($responseFields[9], videoFileLocation != null ? videoFileLocation.marshaller() : null);
          // The cast is needed because writeCustom takes a CustomTypeField, and entry 10 was built
          // with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], updatedAt);
          writer.writeString($responseFields[11], displayName);
          writer.writeBoolean($responseFields[12], premium);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached on first use. Nested objects contribute through their own toString, which they
        // cache in turn.
        $toString = "BatchGetItemTotalAnalytic{"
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
      if (o instanceof BatchGetItemTotalAnalytic) {
        BatchGetItemTotalAnalytic that = (BatchGetItemTotalAnalytic) o;
        // The non-null fields are compared directly because the constructor guarantees them. Every
        // nullable field counts as equal only when both sides are null or equals returns true.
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
        // Each step multiplies by 1000003 and then XORs in the next field, so the same values in a
        // different field order give a different hash. Nulls contribute 0.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= bradeVoId.hashCode();
        h *= 1000003;
        // The int counters are XORed in as their own value. For example, maxViews 5 flips the low
        // bits 0b101 of the running hash.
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

    public static final class Mapper implements ResponseFieldMapper<BatchGetItemTotalAnalytic> {
      /**
       * These three nested mappers are created with the record mapper and reused for every record
       * it maps.
       */
      final Campaign.Mapper campaignFieldMapper = new Campaign.Mapper();

      final ImageFileLocation.Mapper imageFileLocationFieldMapper = new ImageFileLocation.Mapper();

      final VideoFileLocation.Mapper videoFileLocationFieldMapper = new VideoFileLocation.Mapper();

      @Override
      public BatchGetItemTotalAnalytic map(ResponseReader reader) {
        // The fields are read in the order of the $responseFields table, and each read uses the
        // entry at the index the marshaller writes to.
        final String __typename = reader.readString($responseFields[0]);
        final String bradeVoId = reader.readString($responseFields[1]);
        final int maxViews = reader.readInt($responseFields[2]);
        final int views = reader.readInt($responseFields[3]);
        final String actionType = reader.readString($responseFields[4]);
        final String actionData = reader.readString($responseFields[5]);
        // The campaign object is handed to campaignFieldMapper, which builds a Campaign from the
        // nested reader.
        final Campaign campaign = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<Campaign>() {
          @Override
          public Campaign read(ResponseReader reader) {
            return campaignFieldMapper.map(reader);
          }
        });
        final String description = reader.readString($responseFields[7]);
        // Parsed with its own ImageFileLocation.Mapper. The video location below has the same
        // shape but a separate class and mapper, so the two types stay distinct.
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
        // Whatever readCustomType yields for CustomType.AWSJSON must be a String. Any other type
        // fails here with a ClassCastException.
        final String updatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final String displayName = reader.readString($responseFields[11]);
        final Boolean premium = reader.readBoolean($responseFields[12]);
        // The constructor enforces the required fields. A reply missing __typename or bradeVoId
        // fails here rather than producing a partial record.
        return new BatchGetItemTotalAnalytic(__typename, bradeVoId, maxViews, views, actionType, actionData, campaign, description, imageFileLocation, videoFileLocation, updatedAt, displayName, premium);
      }
    }
  }

  /**
   * The campaign nested in a record. Six of its values are reference types the constructor
   * requires to be non-null: the five strings __typename, title, userId, userDisplayName and
   * searchKeywords, and the items list. tags and description are optional.
   */
  public static class Campaign {
    /**
     * The order must match both marshaller() and Mapper, which address the entries by index. items
     * and tags are lists of strings, and only tags and description are marked nullable.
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

    final boolean isPublic;

    /**
     * The list reference is required, but its elements are not checked. The list is stored as
     * read, without copying.
     */
    final @Nonnull List<String> items;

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
      // A primitive boolean, so it has no null state. hashCode boxes it to get a stable hash.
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
          // Writes items as an array of strings in list order. Each element is passed to the item
          // writer as it is.
          writer.writeList($responseFields[4], items, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeString(value);
            }
          });
          // tags may be null. In that case writeList receives null instead of an array.
          writer.writeList($responseFields[5], tags, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeString(value);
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
        // Non-null fields are compared without null checks. tags and description use the null-safe
        // form, and items is compared by List.equals, so element order matters.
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
        // Boolean.hashCode is 1231 for true and 1237 for false. A public campaign therefore XORs
        // in 1231 at this step.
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
        final boolean isPublic = reader.readBoolean($responseFields[3]);
        // Each element of items is read as a plain string. The resulting list is passed to the
        // constructor, which rejects it only if the list itself is null.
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
        // A reply whose items field is null fails here with "items == null". A null tags field is
        // accepted.
        return new Campaign(__typename, title, userId, isPublic, items, tags, description, userDisplayName, searchKeywords);
      }
    }
  }

  /**
   * An S3 object location for the video, with bucket, region and key, all required. It implements
   * S3ObjectInterface so it can be passed where that interface is expected.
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
     * Every one of the four fields is checked, so a reply missing any of them fails with the
     * matching "... == null" message.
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

    /**
     * Bucket containing the S3 object
     */
    @Override
    public @Nonnull String bucket() {
      return this.bucket;
    }

    /**
     * Region containing the S3 object
     */
    @Override
    public @Nonnull String region() {
      return this.region;
    }

    /**
     * Key of the S3 object
     */
    @Override
    public @Nonnull String key() {
      return this.key;
    }

    /**
     * Writes the four strings in table order, matching the Mapper's read order.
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
      // The instanceof check means a VideoFileLocation never equals an ImageFileLocation, even
      // when bucket, region and key are the same.
      if (o instanceof VideoFileLocation) {
        VideoFileLocation that = (VideoFileLocation) o;
        return this.__typename.equals(that.__typename)
         && this.bucket.equals(that.bucket)
         && this.region.equals(that.region)
         && this.key.equals(that.key);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds the four strings in the fixed order __typename, bucket, region, key. Swapping bucket
      // and key between two objects changes the hash.
      if (!$hashCodeMemoized) {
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

    /**
     * Reads the four required strings and passes them to the constructor, which fails on any null.
     */
    public static final class Mapper implements ResponseFieldMapper<VideoFileLocation> {
      @Override
      public VideoFileLocation map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String bucket = reader.readString($responseFields[1]);
        final String region = reader.readString($responseFields[2]);
        final String key = reader.readString($responseFields[3]);
        return new VideoFileLocation(__typename, bucket, region, key);
      }
    }
  }

  /**
   * The S3 location of the image. It has the same fields and behavior as VideoFileLocation but is
   * a separate type.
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
     * All four values are required. A null for any of them fails with the matching "... == null"
     * message.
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

    /**
     * Bucket containing the S3 object
     */
    @Override
    public @Nonnull String bucket() {
      return this.bucket;
    }

    /**
     * Region containing the S3 object
     */
    @Override
    public @Nonnull String region() {
      return this.region;
    }

    /**
     * Key of the S3 object
     */
    @Override
    public @Nonnull String key() {
      return this.key;
    }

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
      // Only another ImageFileLocation can be equal. The four strings are then compared directly,
      // since none can be null.
      if (o instanceof ImageFileLocation) {
        ImageFileLocation that = (ImageFileLocation) o;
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

    /**
     * Reads the four strings in table order and builds the location from them.
     */
    public static final class Mapper implements ResponseFieldMapper<ImageFileLocation> {
      @Override
      public ImageFileLocation map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String bucket = reader.readString($responseFields[1]);
        final String region = reader.readString($responseFields[2]);
        final String key = reader.readString($responseFields[3]);
        return new ImageFileLocation(__typename, bucket, region, key);
      }
    }
  }
}
