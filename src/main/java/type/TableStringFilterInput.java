/*
 * Immutable GraphQL input value for a string filter, assembled through its nested Builder and
 * written out by its marshaller. Each Builder setter wraps its argument with Input.fromNullable,
 * which marks the field as defined even when the argument is null. Fields never set stay
 * Input.absent(). build() passes the three wrappers unchanged to the package-private constructor,
 * and marshal reads their defined flags. The accessors return only the wrapped value, so an absent
 * field and one set to null both read as null.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

import javax.annotation.Nullable;

/**
 * String filter with optional ne, eq and contains. With none set, the marshaller writes no fields
 * at all.
 */
public final class TableStringFilterInput implements InputType {
  private final Input<String> ne;

  private final Input<String> eq;

  private final Input<String> contains;

  TableStringFilterInput(Input<String> ne, Input<String> eq, Input<String> contains) {
    this.ne = ne;
    this.eq = eq;
    this.contains = contains;
  }

  public @Nullable String ne() {
    return this.ne.value;
  }

  public @Nullable String eq() {
    return this.eq.value;
  }

  public @Nullable String contains() {
    return this.contains.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // An unset field is skipped. A field set to null is written as an explicit null.
        if (ne.defined) {
          // Fields are written in the fixed order ne, eq, contains, whatever order the Builder
          // setters were called in.
          writer.writeString("ne", ne.value);
        }
        if (eq.defined) {
          writer.writeString("eq", eq.value);
        }
        if (contains.defined) {
          writer.writeString("contains", contains.value);
        }
      }
    };
  }

  public static final class Builder {
    /**
     * A setter called twice keeps only the later value.
     */
    private Input<String> ne = Input.absent();

    private Input<String> eq = Input.absent();

    private Input<String> contains = Input.absent();

    Builder() {
    }

    public Builder ne(@Nullable String ne) {
      this.ne = Input.fromNullable(ne);
      return this;
    }

    public Builder eq(@Nullable String eq) {
      this.eq = Input.fromNullable(eq);
      return this;
    }

    public Builder contains(@Nullable String contains) {
      this.contains = Input.fromNullable(contains);
      return this;
    }

    public TableStringFilterInput build() {
      return new TableStringFilterInput(ne, eq, contains);
    }
  }
}
