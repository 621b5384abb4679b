/*
 * A builder gathers ne and eq as Apollo Input values, build passes them to the immutable filter,
 * and its marshaller writes only the values that were defined. The request sees nothing else of
 * the filter.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

import javax.annotation.Nullable;

/**
 * Int filter with optional ne and eq. With neither set, the marshaller writes no fields at all.
 */
public final class TableIntFilterInput implements InputType {
  private final Input<Integer> ne;

  private final Input<Integer> eq;

  TableIntFilterInput(Input<Integer> ne, Input<Integer> eq) {
    this.ne = ne;
    this.eq = eq;
  }

  /**
   * Gives null both when ne was never set and when it was set to null, so only the marshaller can
   * tell the two apart.
   */
  public @Nullable Integer ne() {
    return this.ne.value;
  }

  public @Nullable Integer eq() {
    return this.eq.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Checks defined and not the value, so ne(null) writes an explicit null, while a value
        // never set writes nothing.
        if (ne.defined) {
          writer.writeInt("ne", ne.value);
        }
        if (eq.defined) {
          writer.writeInt("eq", eq.value);
        }
      }
    };
  }

  public static final class Builder {
    /**
     * Starts absent, so a builder with no calls builds a filter that marshals to no fields.
     */
    private Input<Integer> ne = Input.absent();

    private Input<Integer> eq = Input.absent();

    Builder() {
    }

    public Builder ne(@Nullable Integer ne) {
      this.ne = Input.fromNullable(ne);
      return this;
    }

    public Builder eq(@Nullable Integer eq) {
      this.eq = Input.fromNullable(eq);
      return this;
    }

    public TableIntFilterInput build() {
      return new TableIntFilterInput(ne, eq);
    }
  }
}
