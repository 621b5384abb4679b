/*
 * Describes one GraphQL subscription for the Apollo client, holding its arguments and translating
 * event payloads to and from Java objects. The outer class gives the client the operation text,
 * name, identifier and variables, and a fresh Data.Mapper for each response. Data.Mapper reads the
 * single onCreateCampaign object and hands its nested reader to OnCreateCampaign.Mapper, which
 * reads nine fields by index from $responseFields. The marshallers run the other way, writing
 * Variables as input fields and parsed objects back through a ResponseWriter. The field order in
 * $responseFields, the mappers and the marshallers must stay in step, and Builder is only a
 * convenience that ends in the public constructor.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.Subscription;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class OnCreateCampaignSubscription implements Subscription<OnCreateCampaignSubscription.Data, OnCreateCampaignSubscription.Data, OnCreateCampaignSubscription.Variables> {
  /**
   * All five variables are optional because their scalar types carry no "!", but items and tags,
   * when given, must hold non-null strings. The selection set lists exactly the fields
   * OnCreateCampaign reads, so adding a field here also needs an entry in $responseFields, the
   * mapper, the marshaller, equals and hashCode.
   */
  public static final String OPERATION_DEFINITION = "subscription OnCreateCampaign($title: String, $userId: String, $isPublic: Boolean, $items: [String!], $tags: [String!]) {\n"
      + "  onCreateCampaign(title: $title, userId: $userId, isPublic: $isPublic, items: $items, tags: $tags) {\n"
      + "    __typename\n"
      + "    title\n"
      + "    userId\n"
      + "    isPublic\n"
      + "    items\n"
      + "    tags\n"
      + "    description\n"
      + "    userDisplayName\n"
      + "    searchKeywords\n"
      + "  }\n"
      + "}";

  /**
   * The same text as OPERATION_DEFINITION, returned by queryDocument with nothing appended.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A single shared instance returned by name(), and its name matches the operation name in the
   * text above.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "OnCreateCampaign";
    }
  };

  /**
   * This is set once in the constructor and has no setter, so a different filter needs a new
   * subscription object.
   */
  private final OnCreateCampaignSubscription.Variables variables;

  /**
   * Any argument may be null, and each null is still stored under its key in the variable map
   * rather than left out.
   */
  public OnCreateCampaignSubscription(@Nullable String title, @Nullable String userId,
      @Nullable Boolean isPublic, @Nullable List<String> items, @Nullable List<String> tags) {
    variables = new OnCreateCampaignSubscription.Variables(title, userId, isPublic, items, tags);
  }

  @Override
  public String operationId() {
    // A fixed string returned unchanged; nothing here derives it from the document, so editing the
    // text does not update it.
    return "5f97ad96f704fe21b87f856e1dab266a26f4a4c6e00029ed577c05895958d9f6";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public OnCreateCampaignSubscription.Data wrapData(OnCreateCampaignSubscription.Data data) {
    return data;
  }

  @Override
  public OnCreateCampaignSubscription.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<OnCreateCampaignSubscription.Data> responseFieldMapper() {
    // A new mapper is built on each call, and it creates its own nested OnCreateCampaign mapper.
    return new OnCreateCampaignSubscription.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, so valueMap lists keys as title, userId, isPublic,
     * items, tags, and transient keeps the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @Nullable String title;

    private final @Nullable String userId;

    private final @Nullable Boolean isPublic;

    private final @Nullable List<String> items;

    private final @Nullable List<String> tags;

    Variables(@Nullable String title, @Nullable String userId, @Nullable Boolean isPublic,
        @Nullable List<String> items, @Nullable List<String> tags) {
      this.title = title;
      this.userId = userId;
      this.isPublic = isPublic;
      this.items = items;
      this.tags = tags;
      // Null values are stored as well, so the map always has all five keys; for example arguments
      // (null, "u1", null, null, null) give {title=null, userId=u1, isPublic=null, items=null,
      // tags=null}.
      this.valueMap.put("title", title);
      this.valueMap.put("userId", userId);
      this.valueMap.put("isPublic", isPublic);
      this.valueMap.put("items", items);
      this.valueMap.put("tags", tags);
    }

    public @Nullable String title() {
      return this.title;
    }

    public @Nullable String userId() {
      return this.userId;
    }

    public @Nullable Boolean isPublic() {
      return this.isPublic;
    }

    public @Nullable List<String> items() {
      return this.items;
    }

    public @Nullable List<String> tags() {
      return this.tags;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view of the backing map, which is only filled in the constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Scalars are handed to the writer as they are, nulls included, in the same order as the
          // map.
          writer.writeString("title", title);
          writer.writeString("userId", userId);
          writer.writeBoolean("isPublic", isPublic);
          // A null list becomes a null ListWriter instead of an empty one, so "not given" stays
          // distinct from an empty list; otherwise each element is written as a string in list
          // order.
          writer.writeList("items", items != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : items) {
                listItemWriter.writeString($item);
              }
            }
          } : null);
          writer.writeList("tags", tags != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : tags) {
                listItemWriter.writeString($item);
              }
            }
          } : null);
        }
      };
    }
  }

  /**
   * The payload of one event: the created campaign with the fields chosen in the operation text.
   */
  public static class OnCreateCampaign {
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

    final @Nonnull List<String> items;

    final @Nullable List<String> tags;

    final @Nullable String description;

    final @Nonnull String userDisplayName;

    final @Nonnull String searchKeywords;

    /**
     * Caches for toString and hashCode. They are volatile so a value computed by one thread is
     * visible to others, and because every other field is final, a race only repeats the same
     * work.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Every required reference field goes through Utils.checkNotNull with a message naming it,
     * such as "title == null", so a payload missing one is rejected here. tags and description are
     * stored as given, and isPublic is primitive.
     */
    public OnCreateCampaign(@Nonnull String __typename, @Nonnull String title,
        @Nonnull String userId, boolean isPublic, @Nonnull List<String> items,
        @Nullable List<String> tags, @Nullable String description,
        @Nonnull String userDisplayName, @Nonnull String searchKeywords) {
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
          // Writes the fields in $responseFields order, each paired with its descriptor by index.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], title);
          writer.writeString($responseFields[2], userId);
          writer.writeBoolean($responseFields[3], isPublic);
          // Each element reaches the item writer typed as Object and is written as a string.
          writer.writeList($responseFields[4], items, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object item, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeString(item);
            }
          });
          // tags may be null, and the null list is passed to writeList as is.
          writer.writeList($responseFields[5], tags, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object item, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeString(item);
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
      // The string is built on the first call and reused after that, since no field can change.
      if ($toString == null) {
        $toString = "OnCreateCampaign{"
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
      // Same reference short-circuits, otherwise all nine fields are compared. Only tags and
      // description need null-safe checks, because the constructor guarantees the rest are
      // non-null.
      if (o == this) {
        return true;
      }
      if (o instanceof OnCreateCampaign) {
        OnCreateCampaign that = (OnCreateCampaign) o;
        return this.__typename.equals(that.__typename)
         && this.title.equals(that.title)
         && this.userId.equals(that.userId)
         && this.isPublic == that.isPublic
         && this.items.equals(that.items)
         && (this.tags == null ? that.tags == null : this.tags.equals(that.tags))
         && (this.description == null ? that.description == null : this.description.equals(that.description))
         && this.userDisplayName.equals(that.userDisplayName)
         && this.searchKeywords.equals(that.searchKeywords);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1, then for each field in declaration order multiplies by 1000003 and XORs in
      // that field's hash, counting null as 0. Swapping two fields' positions changes the result.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= title.hashCode();
        h *= 1000003;
        h ^= userId.hashCode();
        h *= 1000003;
        // Boolean's hash is 1231 for true and 1237 for false.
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
        // The hash is stored before the flag is set, so a thread that sees the flag true also sees
        // the stored value.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<OnCreateCampaign> {
      @Override
      public OnCreateCampaign map(ResponseReader reader) {
        // Reads follow the index order of $responseFields. Required fields that come back null are
        // passed on and then rejected by the constructor.
        final String __typename = reader.readString($responseFields[0]);
        final String title = reader.readString($responseFields[1]);
        final String userId = reader.readString($responseFields[2]);
        final boolean isPublic = reader.readBoolean($responseFields[3]);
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
        // The constructor's argument order here must match its parameter list, since three
        // neighbours share the String type and a swap would still compile.
        return new OnCreateCampaign(__typename, title, userId, isPublic, items, tags, description, userDisplayName, searchKeywords);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One optional object field. Each of its five arguments maps "kind" to "Variable" and
     * "variableName" to the variable of the same name, matching the argument list in the operation
     * text. The builder sizes 5 and 2 match the entries put into each map.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("onCreateCampaign", "onCreateCampaign", new UnmodifiableMapBuilder<String, Object>(5)
        .put("isPublic", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "isPublic")
        .build())
         .put("title", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "title")
        .build())
         .put("userId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "userId")
        .build())
         .put("items", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "items")
        .build())
         .put("tags", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "tags")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the event carries no campaign object.
     */
    final @Nullable OnCreateCampaignSubscription.OnCreateCampaign onCreateCampaign;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable OnCreateCampaignSubscription.OnCreateCampaign onCreateCampaign) {
      this.onCreateCampaign = onCreateCampaign;
    }

    public @Nullable OnCreateCampaignSubscription.OnCreateCampaign onCreateCampaign(
        ) {
      return this.onCreateCampaign;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null campaign is written as a null object, otherwise the nested marshaller writes
          // its nine fields.
          writer.writeObject($responseFields[0], onCreateCampaign != null ? onCreateCampaign.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "onCreateCampaign=" + onCreateCampaign
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof OnCreateCampaignSubscription.Data) {
        OnCreateCampaignSubscription.Data that = (OnCreateCampaignSubscription.Data) o;
        return (this.onCreateCampaign == null ? that.onCreateCampaign == null : this.onCreateCampaign.equals(that.onCreateCampaign));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as OnCreateCampaign.hashCode with a single field. For a null campaign: h = 1 ×
      // 1000003 = 1000003, then XOR 0 leaves 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (onCreateCampaign == null) ? 0 : onCreateCampaign.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<OnCreateCampaignSubscription.Data> {
      /**
       * One nested mapper is kept per Data.Mapper and reused on every map call, which works
       * because it has no fields of its own.
       */
      final OnCreateCampaignSubscription.OnCreateCampaign.Mapper onCreateCampaignFieldMapper = new OnCreateCampaignSubscription.OnCreateCampaign.Mapper();

      @Override
      public OnCreateCampaignSubscription.Data map(ResponseReader reader) {
        // The anonymous reader hands the nested object's reader to the campaign mapper, so the
        // nested fields are read against OnCreateCampaign.$responseFields.
        final OnCreateCampaignSubscription.OnCreateCampaign onCreateCampaign = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<OnCreateCampaignSubscription.OnCreateCampaign>() {
          @Override
          public OnCreateCampaignSubscription.OnCreateCampaign read(ResponseReader reader) {
            return onCreateCampaignFieldMapper.map(reader);
          }
        });
        return new OnCreateCampaignSubscription.Data(onCreateCampaign);
      }
    }
  }

  /**
   * Every field starts null, so build() with no setter calls gives a subscription whose five
   * variables are all null.
   */
  public static final class Builder {
    private @Nullable String title;

    private @Nullable String userId;

    private @Nullable Boolean isPublic;

    private @Nullable List<String> items;

    private @Nullable List<String> tags;

    Builder() {
    }

    /**
     * Each setter returns this for chaining, and calling a setter twice keeps only the last value.
     */
    public Builder title(@Nullable String title) {
      this.title = title;
      return this;
    }

    public Builder userId(@Nullable String userId) {
      this.userId = userId;
      return this;
    }

    public Builder isPublic(@Nullable Boolean isPublic) {
      this.isPublic = isPublic;
      return this;
    }

    public Builder items(@Nullable List<String> items) {
      this.items = items;
      return this;
    }

    public Builder tags(@Nullable List<String> tags) {
      this.tags = tags;
      return this;
    }

    /**
     * May be called more than once, and each call makes a new subscription from the current
     * values. Lists are stored by reference all the way into Variables, so later changes to a list
     * passed in also show up in the variables.
     */
    public OnCreateCampaignSubscription build() {
      return new OnCreateCampaignSubscription(title, userId, isPublic, items, tags);
    }
  }
}
