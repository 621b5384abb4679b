/*
 * Optional boolean filter with ne and eq conditions, each held in an Input so the marshaller can
 * leave out conditions the builder never set.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

import javax.annotation.Nullable;

public final class TableBooleanFilterInput implements InputType {
  private final Input<Boolean> ne;

  private final Input<Boolean> eq;

  TableBooleanFilterInput(Input<Boolean> ne, Input<Boolean> eq) {
    this.ne = ne;
    this.eq = eq;
  }

  /**
   * Returns null whether ne was unset or set to null.
   */
  public @Nullable Boolean ne() {
    return this.ne.value;
  }

  public @Nullable Boolean eq() {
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
        // An unset condition is skipped; one set to null is passed to writeBoolean as null, and
        // with neither set nothing is written.
        if (ne.defined) {
          writer.writeBoolean("ne", ne.value);
        }
        if (eq.defined) {
          writer.writeBoolean("eq", eq.value);
        }
      }
    };
  }

  public static final class Builder {
    /**
     * Both start absent, and build() performs no checks, so an empty filter is allowed.
     */
    private Input<Boolean> ne = Input.absent();

    private Input<Boolean> eq = Input.absent();

    Builder() {
    }

    public Builder ne(@Nullable Boolean ne) {
      this.ne = Input.fromNullable(ne);
      return this;
    }

    public Builder eq(@Nullable Boolean eq) {
      this.eq = Input.fromNullable(eq);
      return this;
    }

    public TableBooleanFilterInput build() {
      return new TableBooleanFilterInput(ne, eq);
    }
  }
}
