/*
 * Describes a GraphQL query that sends one required string variable and reads back a single
 * nullable boolean field. Callers build it either through the constructor or through the nested
 * Builder, and both reject a null key before creating the Variables holder. Variables.marshaller
 * writes the key as an input field. responseFieldMapper supplies a Mapper that reads the field
 * described by Data.$responseFields into a Data object. Data's own marshaller writes the value
 * back through that same descriptor, so reading and writing share one definition.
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
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class IsDeprecatedAppKeyQuery implements Query<IsDeprecatedAppKeyQuery.Data, IsDeprecatedAppKeyQuery.Data, IsDeprecatedAppKeyQuery.Variables> {
  public static final String OPERATION_DEFINITION = "query IsDeprecatedAppKey($appKey: String!) {\n"
      + "  isDeprecatedAppKey(appKey: $appKey)\n"
      + "}";

  /**
   * The query document is exactly the operation definition, with nothing appended.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "IsDeprecatedAppKey";
    }
  };

  private final IsDeprecatedAppKeyQuery.Variables variables;

  public IsDeprecatedAppKeyQuery(@Nonnull String appKey) {
    Utils.checkNotNull(appKey, "appKey == null");
    variables = new IsDeprecatedAppKeyQuery.Variables(appKey);
  }

  @Override
  public String operationId() {
    // Fixed identifier string; nothing here derives it from the query text, so editing
    // OPERATION_DEFINITION leaves it unchanged.
    return "c092e103c88640ed3e3eb40a333a1c7a138809ad459076c8470bc2ddd94d7f8a";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public IsDeprecatedAppKeyQuery.Data wrapData(IsDeprecatedAppKeyQuery.Data data) {
    return data;
  }

  @Override
  public IsDeprecatedAppKeyQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<IsDeprecatedAppKeyQuery.Data> responseFieldMapper() {
    return new IsDeprecatedAppKeyQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Starts null; build() rejects it unless appKey(...) was called with a non-null value, so the
     * annotation is only enforced at build time.
     */
    private @Nonnull String appKey;

    Builder() {
    }

    public Builder appKey(@Nonnull String appKey) {
      this.appKey = appKey;
      return this;
    }

    public IsDeprecatedAppKeyQuery build() {
      Utils.checkNotNull(appKey, "appKey == null");
      return new IsDeprecatedAppKeyQuery(appKey);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @Nonnull String appKey;

    /**
     * Insertion-ordered map mirroring the single variable; transient keeps it out of Java
     * serialization, and valueMap() exposes only a read-only view.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String appKey) {
      this.appKey = appKey;
      this.valueMap.put("appKey", appKey);
    }

    public @Nonnull String appKey() {
      return appKey;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The name written must match $appKey in OPERATION_DEFINITION for the value to bind to
          // the query variable.
          writer.writeString("appKey", appKey);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Single descriptor shared by Mapper and marshaller: response key and field name
     * isDeprecatedAppKey, with its appKey argument bound to the query variable of the same name;
     * the true flag marks the field optional, so a null result is accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forBoolean("isDeprecatedAppKey", "isDeprecatedAppKey", new UnmodifiableMapBuilder<String, Object>(1)
        .put("appKey", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "appKey")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Boolean isDeprecatedAppKey;

    /**
     * These lazy caches stay correct because the only data field is final, so a computed string or
     * hash never goes stale.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Boolean isDeprecatedAppKey) {
      this.isDeprecatedAppKey = isDeprecatedAppKey;
    }

    public @Nullable Boolean isDeprecatedAppKey() {
      return this.isDeprecatedAppKey;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeBoolean($responseFields[0], isDeprecatedAppKey);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "isDeprecatedAppKey=" + isDeprecatedAppKey
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof IsDeprecatedAppKeyQuery.Data) {
        IsDeprecatedAppKeyQuery.Data that = (IsDeprecatedAppKeyQuery.Data) o;
        // Equal when both fields are null or both hold equal Boolean values.
        return ((this.isDeprecatedAppKey == null) ? (that.isDeprecatedAppKey == null) : this.isDeprecatedAppKey.equals(that.isDeprecatedAppKey));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Racing threads may each compute h, but they get the same value; the flag is written after
      // $hashCode, so a reader that sees true also sees the stored hash. For example, a null field
      // gives 1 * 1000003 ^ 0 = 1000003, and TRUE gives 1000003 ^ 1231.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (isDeprecatedAppKey == null) ? 0 : isDeprecatedAppKey.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<IsDeprecatedAppKeyQuery.Data> {
      @Override
      public IsDeprecatedAppKeyQuery.Data map(ResponseReader reader) {
        // Because the field is optional, the read can yield null, and Data keeps that null rather
        // than turning it into false.
        final Boolean isDeprecatedAppKey = reader.readBoolean($responseFields[0]);
        return new IsDeprecatedAppKeyQuery.Data(isDeprecatedAppKey);
      }
    }
  }
}
