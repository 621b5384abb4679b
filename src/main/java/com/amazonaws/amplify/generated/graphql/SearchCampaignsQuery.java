/*
 * Builds a GraphQL query that sends one optional campaign filter, reads back a list of campaigns
 * and turns the response into immutable value objects. The query object holds the operation text,
 * its Variables and a fixed name; the Apollo client serializes the Variables through their
 * marshaller and parses the response with the mapper from responseFieldMapper. Parsing runs top
 * down: Data.Mapper reads the searchCampaigns object through SearchCampaigns.Mapper, which reads
 * each list element through Item.Mapper. Each response class keeps a $responseFields table whose
 * indexes its mapper and marshaller share, and caches its toString and hashCode after first use.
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
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import type.TableCampaignFilterInput;

/**
 * Query for the campaigns that match a filter, such as a word of their search keywords. It carries
 * the operation text, the variables, and the mappers that turn a response into Data.
 */
public final class SearchCampaignsQuery implements Query<SearchCampaignsQuery.Data, SearchCampaignsQuery.Data, SearchCampaignsQuery.Variables> {
  /**
   * The mappers read only the fields listed in the $responseFields tables below, not this text, so
   * a field added here is ignored until it is also added to the matching table, mapper and
   * constructor.
   */
  public static final String OPERATION_DEFINITION = "query SearchCampaigns($filter: TableCampaignFilterInput) {\n"
      + "  searchCampaigns(filter: $filter) {\n"
      + "    __typename\n"
      + "    items {\n"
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
      + "  }\n"
      + "}";

  /**
   * The text holds no fragment definitions, so the full document is the operation text alone.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Shared by all instances and returned by name(); its value matches the operation name in
   * OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SearchCampaigns";
    }
  };

  /**
   * Built once in the constructor and returned by variables() on every call, so the filter stays
   * the same for the life of the query.
   */
  private final SearchCampaignsQuery.Variables variables;

  /**
   * A null filter is accepted and still gives a Variables whose map holds the key "filter" with a
   * null value.
   */
  public SearchCampaignsQuery(@Nullable TableCampaignFilterInput filter) {
    variables = new SearchCampaignsQuery.Variables(filter);
  }

  @Override
  public String operationId() {
    // Returned as a fixed literal; it must be replaced together with OPERATION_DEFINITION.
    return "b0442a5788b5b366e548ebab209dcbc419f80c8e4b298b3a030adc43e873bedc";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public SearchCampaignsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SearchCampaignsQuery.Data> responseFieldMapper() {
    // Returns a new mapper chain on each call: a Data.Mapper that builds its own
    // SearchCampaigns.Mapper, which in turn builds an Item.Mapper.
    return new SearchCampaignsQuery.Data.Mapper();
  }

  /**
   * Data is both the parsed type and the wrapped type of this operation, so the value passes
   * through unchanged.
   */
  @Override
  public SearchCampaignsQuery.Data wrapData(SearchCampaignsQuery.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The Builder constructor is package-private, so code outside this package gets a builder here;
   * build() with no filter set gives the same query as new SearchCampaignsQuery(null).
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private @Nullable TableCampaignFilterInput filter;

    Builder() {
    }

    /**
     * Returns the builder so calls can be chained; a later call replaces the filter from an
     * earlier one.
     */
    public Builder filter(@Nullable TableCampaignFilterInput filter) {
      this.filter = filter;
      return this;
    }

    public SearchCampaignsQuery build() {
      return new SearchCampaignsQuery(filter);
    }
  }

  /**
   * Variables for the query: one optional filter. A null filter is sent as an explicit null.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nullable TableCampaignFilterInput filter;

    /**
     * LinkedHashMap keeps key order and accepts the null value the constructor may store;
     * transient leaves the map out of default Java serialization of this object.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nullable TableCampaignFilterInput filter) {
      this.filter = filter;
      this.valueMap.put("filter", filter);
    }

    public @Nullable TableCampaignFilterInput filter() {
      return filter;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, not a copy; callers cannot change it, and nothing writes to
      // valueMap after the constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // A non-null filter supplies its own marshaller, which writes the filter's fields nested
          // under the key "filter".
          writer.writeObject("filter", filter != null ? filter.marshaller() : null);
        }
      };
    }
  }
  /**
   * Root of the response, holding the single top-level field, which may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map tells the reader that the filter argument comes from the variable named
     * filter rather than a literal value, and true marks the field as optional. Both the
     * marshaller and Mapper use this entry as index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("searchCampaigns", "searchCampaigns", new UnmodifiableMapBuilder<String, Object>(1)
        .put("filter", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "filter")
        .build())
       .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable SearchCampaigns searchCampaigns;

    /**
     * Filled on the first toString call; volatile makes the stored text visible to other threads,
     * and since the fields are final a race only builds the same text twice.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Set after $hashCode is written; as both fields are volatile, a thread that reads true here
     * also sees the stored hash.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable SearchCampaigns searchCampaigns) {
      this.searchCampaigns = searchCampaigns;
    }

    public @Nullable SearchCampaigns searchCampaigns() {
      return this.searchCampaigns;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null searchCampaigns is written as null instead of asking it for a marshaller.
          writer.writeObject($responseFields[0], searchCampaigns != null ? searchCampaigns.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "searchCampaigns=" + searchCampaigns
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
        return ((this.searchCampaigns == null) ? (that.searchCampaigns == null) : this.searchCampaigns.equals(that.searchCampaigns));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With searchCampaigns null, h becomes 1 * 1000003 = 1000003 and then 1000003 ^ 0, so every
      // such Data hashes to 1000003; otherwise the child's hash is XORed into 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (searchCampaigns == null) ? 0 : searchCampaigns.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every object this mapper reads.
       */
      final SearchCampaigns.Mapper searchCampaignsFieldMapper = new SearchCampaigns.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The object reader runs only when the field holds an object, so a null searchCampaigns
        // yields a Data with null inside.
        final SearchCampaigns searchCampaigns = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<SearchCampaigns>() {
          @Override
          public SearchCampaigns read(ResponseReader reader) {
            return searchCampaignsFieldMapper.map(reader);
          }
        });
        return new Data(searchCampaigns);
      }
    }
  }


  /**
   * The connection that holds the found campaigns. items may be null.
   */
  public static class SearchCampaigns {
    /**
     * __typename is required (false) and items optional (true); the marshaller and Mapper use
     * these as indexes 0 and 1.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("items", "items", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Stored as passed, without a copy, so the list must not be changed after construction or the
     * cached hashCode and toString no longer match it.
     */
    final @Nullable List<Item> items;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public SearchCampaigns(@Nonnull String __typename, @Nullable List<Item> items) {
      // A response without __typename is rejected here with the given message, so mapping fails
      // rather than building a partial object.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.items = items;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable List<Item> items() {
      return this.items;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each element is cast to Item, so the list must hold only Item objects; each one writes
          // itself through its own marshaller.
          writer.writeList($responseFields[1], items, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Item) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SearchCampaigns{"
          + "__typename=" + __typename + ", "
          + "items=" + items
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SearchCampaigns) {
        SearchCampaigns that = (SearchCampaigns) o;
        // __typename cannot be null after the constructor check, so it is compared directly, while
        // items needs the null guard.
        return this.__typename.equals(that.__typename)
         && ((this.items == null) ? (that.items == null) : this.items.equals(that.items));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // h ends as (1000003 ^ __typename.hashCode()) * 1000003 ^ itemsHash, where int
      // multiplication wraps on overflow and a null items adds 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (items == null) ? 0 : items.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SearchCampaigns> {
      /**
       * One Item.Mapper is shared by all elements of the list this mapper reads.
       */
      final Item.Mapper itemFieldMapper = new Item.Mapper();

      @Override
      public SearchCampaigns map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each element is read as a nested object through itemFieldMapper; since the field is
        // optional, items itself may come back null.
        final List<Item> items = reader.readList($responseFields[1], new ResponseReader.ListReader<Item>() {
          @Override
          public Item read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Item>() {
              @Override
              public Item read(ResponseReader reader) {
                return itemFieldMapper.map(reader);
              }
            });
          }
        });
        return new SearchCampaigns(__typename, items);
      }
    }
  }

  public static class Item {
    /**
     * Nine entries in selection order; the marshaller and Mapper both read them by index 0 to 8,
     * so inserting a field shifts every later index in both. Only tags and description are marked
     * optional.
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
     * Holds plain strings, unlike the outer items list of Item objects; it is required, whereas
     * tags may be null.
     */
    final @Nonnull List<String> items;

    final @Nullable List<String> tags;

    final @Nullable String description;

    final @Nonnull String userDisplayName;

    final @Nonnull String searchKeywords;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Item(@Nonnull String __typename, @Nonnull String title, @Nonnull String userId,
        boolean isPublic, @Nonnull List<String> items, @Nullable List<String> tags,
        @Nullable String description, @Nonnull String userDisplayName,
        @Nonnull String searchKeywords) {
      // Required fields are checked in declaration order, so the first missing one of __typename,
      // title, userId, items, userDisplayName and searchKeywords sets the error message; tags and
      // description may be null.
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
          // Both string lists use the same kind of element writer, whose cast requires every
          // element to be a String.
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
        $toString = "Item{"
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
      // isPublic is a primitive and is compared with ==; tags and description need a null guard
      // because they may be absent.
      if (o == this) {
        return true;
      }
      if (o instanceof Item) {
        Item that = (Item) o;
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
      // Each of the nine fields is folded in by multiplying h by 1000003 and XORing its hash, so
      // field order changes the result and a null optional field adds 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= title.hashCode();
        h *= 1000003;
        h ^= userId.hashCode();
        h *= 1000003;
        // Boolean.hashCode is 1231 for true and 1237 for false, so this step XORs in one of those
        // two values.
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

    public static final class Mapper implements ResponseFieldMapper<Item> {
      @Override
      public Item map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String title = reader.readString($responseFields[1]);
        final String userId = reader.readString($responseFields[2]);
        // readBoolean returns a Boolean that is unboxed here, so a null isPublic fails at this
        // line rather than in the constructor.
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
        // A null from any required read above is rejected by the constructor's checks, so a
        // returned Item always has its required fields set.
        return new Item(__typename, title, userId, isPublic, items, tags, description, userDisplayName, searchKeywords);
      }
    }
  }

}
