package type;

import com.apollographql.apollo.api.ScalarType;

/**
 * The AWS scalars the operations use. AWSDateTime and AWSJSON arrive as strings, AWSTimestamp as
 * a Long of epoch seconds.
 */
public enum CustomType implements ScalarType {
  AWSDATETIME {
    @Override
    public String typeName() {
      return "AWSDateTime";
    }

    @Override
    public Class javaType() {
      return String.class;
    }
  },

  AWSJSON {
    @Override
    public String typeName() {
      return "AWSJSON";
    }

    @Override
    public Class javaType() {
      return String.class;
    }
  },

  AWSTIMESTAMP {
    @Override
    public String typeName() {
      return "AWSTimestamp";
    }

    @Override
    public Class javaType() {
      return Long.class;
    }
  }
}
