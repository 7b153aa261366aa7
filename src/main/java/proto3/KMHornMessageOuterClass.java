// Written in the form protoc's lite generator gives for src/main/proto/KMHornMessage.proto.
package proto3;

public final class KMHornMessageOuterClass {
  private KMHornMessageOuterClass() {}
  public interface KMHornMessageOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    long getId();

    String getAction();
    com.google.protobuf.ByteString
        getActionBytes();

    String getType();
    com.google.protobuf.ByteString
        getTypeBytes();

    String getContent();
    com.google.protobuf.ByteString
        getContentBytes();

    String getUrl();
    com.google.protobuf.ByteString
        getUrlBytes();

    String getColor();
    com.google.protobuf.ByteString
        getColorBytes();

    int getStatus();

    int getVersion();

    int getProductlineid();

    int getDuration();

    int getPlatform();

    long getFromUserId();

    String getFromUserName();
    com.google.protobuf.ByteString
        getFromUserNameBytes();

    int getIfOffical();

    int getTopDuration();
  }
  /**
   * Protobuf type {@code KMHornMessage}
   */
  public static final class KMHornMessage extends
      com.google.protobuf.GeneratedMessageLite<
          KMHornMessage, KMHornMessage.Builder> implements
      KMHornMessageOrBuilder {
    private KMHornMessage() {
      action_ = "";
      type_ = "";
      content_ = "";
      url_ = "";
      color_ = "";
      fromUserName_ = "";
    }
    public static final int ID_FIELD_NUMBER = 1;
    private long id_;
    @Override
    public long getId() {
      return id_;
    }
    private void setId(long value) {
      id_ = value;
    }

    public static final int ACTION_FIELD_NUMBER = 2;
    private String action_;
    @Override
    public String getAction() {
      return action_;
    }
    @Override
    public com.google.protobuf.ByteString
        getActionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(action_);
    }
    private void setAction(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      action_ = value;
    }

    public static final int TYPE_FIELD_NUMBER = 3;
    private String type_;
    @Override
    public String getType() {
      return type_;
    }
    @Override
    public com.google.protobuf.ByteString
        getTypeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(type_);
    }
    private void setType(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      type_ = value;
    }

    public static final int CONTENT_FIELD_NUMBER = 4;
    private String content_;
    @Override
    public String getContent() {
      return content_;
    }
    @Override
    public com.google.protobuf.ByteString
        getContentBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(content_);
    }
    private void setContent(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      content_ = value;
    }

    public static final int URL_FIELD_NUMBER = 5;
    private String url_;
    @Override
    public String getUrl() {
      return url_;
    }
    @Override
    public com.google.protobuf.ByteString
        getUrlBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(url_);
    }
    private void setUrl(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      url_ = value;
    }

    public static final int COLOR_FIELD_NUMBER = 6;
    private String color_;
    @Override
    public String getColor() {
      return color_;
    }
    @Override
    public com.google.protobuf.ByteString
        getColorBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(color_);
    }
    private void setColor(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      color_ = value;
    }

    public static final int STATUS_FIELD_NUMBER = 7;
    private int status_;
    @Override
    public int getStatus() {
      return status_;
    }
    private void setStatus(int value) {
      status_ = value;
    }

    public static final int VERSION_FIELD_NUMBER = 8;
    private int version_;
    @Override
    public int getVersion() {
      return version_;
    }
    private void setVersion(int value) {
      version_ = value;
    }

    public static final int PRODUCTLINEID_FIELD_NUMBER = 9;
    private int productlineid_;
    @Override
    public int getProductlineid() {
      return productlineid_;
    }
    private void setProductlineid(int value) {
      productlineid_ = value;
    }

    public static final int DURATION_FIELD_NUMBER = 10;
    private int duration_;
    @Override
    public int getDuration() {
      return duration_;
    }
    private void setDuration(int value) {
      duration_ = value;
    }

    public static final int PLATFORM_FIELD_NUMBER = 11;
    private int platform_;
    @Override
    public int getPlatform() {
      return platform_;
    }
    private void setPlatform(int value) {
      platform_ = value;
    }

    public static final int FROM_USER_ID_FIELD_NUMBER = 12;
    private long fromUserId_;
    @Override
    public long getFromUserId() {
      return fromUserId_;
    }
    private void setFromUserId(long value) {
      fromUserId_ = value;
    }

    public static final int FROM_USER_NAME_FIELD_NUMBER = 13;
    private String fromUserName_;
    @Override
    public String getFromUserName() {
      return fromUserName_;
    }
    @Override
    public com.google.protobuf.ByteString
        getFromUserNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(fromUserName_);
    }
    private void setFromUserName(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      fromUserName_ = value;
    }

    public static final int IF_OFFICAL_FIELD_NUMBER = 14;
    private int ifOffical_;
    @Override
    public int getIfOffical() {
      return ifOffical_;
    }
    private void setIfOffical(int value) {
      ifOffical_ = value;
    }

    public static final int TOP_DURATION_FIELD_NUMBER = 15;
    private int topDuration_;
    @Override
    public int getTopDuration() {
      return topDuration_;
    }
    private void setTopDuration(int value) {
      topDuration_ = value;
    }

    public static KMHornMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static KMHornMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Protobuf type {@code KMHornMessage}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          KMHornMessage, Builder> implements
        KMHornMessageOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public long getId() {
        return instance.getId();
      }
      public Builder setId(long value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }

      @Override
      public String getAction() {
        return instance.getAction();
      }
      @Override
      public com.google.protobuf.ByteString
          getActionBytes() {
        return instance.getActionBytes();
      }
      public Builder setAction(String value) {
        copyOnWrite();
        instance.setAction(value);
        return this;
      }

      @Override
      public String getType() {
        return instance.getType();
      }
      @Override
      public com.google.protobuf.ByteString
          getTypeBytes() {
        return instance.getTypeBytes();
      }
      public Builder setType(String value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }

      @Override
      public String getContent() {
        return instance.getContent();
      }
      @Override
      public com.google.protobuf.ByteString
          getContentBytes() {
        return instance.getContentBytes();
      }
      public Builder setContent(String value) {
        copyOnWrite();
        instance.setContent(value);
        return this;
      }

      @Override
      public String getUrl() {
        return instance.getUrl();
      }
      @Override
      public com.google.protobuf.ByteString
          getUrlBytes() {
        return instance.getUrlBytes();
      }
      public Builder setUrl(String value) {
        copyOnWrite();
        instance.setUrl(value);
        return this;
      }

      @Override
      public String getColor() {
        return instance.getColor();
      }
      @Override
      public com.google.protobuf.ByteString
          getColorBytes() {
        return instance.getColorBytes();
      }
      public Builder setColor(String value) {
        copyOnWrite();
        instance.setColor(value);
        return this;
      }

      @Override
      public int getStatus() {
        return instance.getStatus();
      }
      public Builder setStatus(int value) {
        copyOnWrite();
        instance.setStatus(value);
        return this;
      }

      @Override
      public int getVersion() {
        return instance.getVersion();
      }
      public Builder setVersion(int value) {
        copyOnWrite();
        instance.setVersion(value);
        return this;
      }

      @Override
      public int getProductlineid() {
        return instance.getProductlineid();
      }
      public Builder setProductlineid(int value) {
        copyOnWrite();
        instance.setProductlineid(value);
        return this;
      }

      @Override
      public int getDuration() {
        return instance.getDuration();
      }
      public Builder setDuration(int value) {
        copyOnWrite();
        instance.setDuration(value);
        return this;
      }

      @Override
      public int getPlatform() {
        return instance.getPlatform();
      }
      public Builder setPlatform(int value) {
        copyOnWrite();
        instance.setPlatform(value);
        return this;
      }

      @Override
      public long getFromUserId() {
        return instance.getFromUserId();
      }
      public Builder setFromUserId(long value) {
        copyOnWrite();
        instance.setFromUserId(value);
        return this;
      }

      @Override
      public String getFromUserName() {
        return instance.getFromUserName();
      }
      @Override
      public com.google.protobuf.ByteString
          getFromUserNameBytes() {
        return instance.getFromUserNameBytes();
      }
      public Builder setFromUserName(String value) {
        copyOnWrite();
        instance.setFromUserName(value);
        return this;
      }

      @Override
      public int getIfOffical() {
        return instance.getIfOffical();
      }
      public Builder setIfOffical(int value) {
        copyOnWrite();
        instance.setIfOffical(value);
        return this;
      }

      @Override
      public int getTopDuration() {
        return instance.getTopDuration();
      }
      public Builder setTopDuration(int value) {
        copyOnWrite();
        instance.setTopDuration(value);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new KMHornMessage();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "id_",
              "action_",
              "type_",
              "content_",
              "url_",
              "color_",
              "status_",
              "version_",
              "productlineid_",
              "duration_",
              "platform_",
              "fromUserId_",
              "fromUserName_",
              "ifOffical_",
              "topDuration_",
            };
            String info =
                "\u0000\u000f\u0000\u0000\u0001\u000f\u000f\u0000\u0000\u0000\u0001\u0002\u0002" +
                "\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0004\b\u0004" +
                "\t\u0004\n\u0004\u000b\u0004\f\u0002\r\u0208\u000e\u0004\u000f" +
                "\u0004";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<KMHornMessage> parser = PARSER;
          if (parser == null) {
            synchronized (KMHornMessage.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<KMHornMessage>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }

    private static final KMHornMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new KMHornMessage();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        KMHornMessage.class, DEFAULT_INSTANCE);
    }

    public static KMHornMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<KMHornMessage> PARSER;

    public static com.google.protobuf.Parser<KMHornMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface MsgNoticeBodyOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    String getType();
    com.google.protobuf.ByteString
        getTypeBytes();

    String getContent();
    com.google.protobuf.ByteString
        getContentBytes();
  }
  /**
   * Protobuf type {@code MsgNoticeBody}
   */
  public static final class MsgNoticeBody extends
      com.google.protobuf.GeneratedMessageLite<
          MsgNoticeBody, MsgNoticeBody.Builder> implements
      MsgNoticeBodyOrBuilder {
    private MsgNoticeBody() {
      type_ = "";
      content_ = "";
    }
    public static final int TYPE_FIELD_NUMBER = 1;
    private String type_;
    @Override
    public String getType() {
      return type_;
    }
    @Override
    public com.google.protobuf.ByteString
        getTypeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(type_);
    }
    private void setType(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      type_ = value;
    }

    public static final int CONTENT_FIELD_NUMBER = 2;
    private String content_;
    @Override
    public String getContent() {
      return content_;
    }
    @Override
    public com.google.protobuf.ByteString
        getContentBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(content_);
    }
    private void setContent(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      content_ = value;
    }

    public static MsgNoticeBody parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MsgNoticeBody parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Protobuf type {@code MsgNoticeBody}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          MsgNoticeBody, Builder> implements
        MsgNoticeBodyOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public String getType() {
        return instance.getType();
      }
      @Override
      public com.google.protobuf.ByteString
          getTypeBytes() {
        return instance.getTypeBytes();
      }
      public Builder setType(String value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }

      @Override
      public String getContent() {
        return instance.getContent();
      }
      @Override
      public com.google.protobuf.ByteString
          getContentBytes() {
        return instance.getContentBytes();
      }
      public Builder setContent(String value) {
        copyOnWrite();
        instance.setContent(value);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MsgNoticeBody();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "type_",
              "content_",
            };
            String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002" +
                "\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<MsgNoticeBody> parser = PARSER;
          if (parser == null) {
            synchronized (MsgNoticeBody.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<MsgNoticeBody>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }

    private static final MsgNoticeBody DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new MsgNoticeBody();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        MsgNoticeBody.class, DEFAULT_INSTANCE);
    }

    public static MsgNoticeBody getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<MsgNoticeBody> PARSER;

    public static com.google.protobuf.Parser<MsgNoticeBody> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
