package proto3;

public final class KMMsgBody {
  private KMMsgBody() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public interface MsgBodyOrBuilder extends
      // @@protoc_insertion_point(interface_extends:KMMsgBody.MsgBody)
      com.google.protobuf.MessageLiteOrBuilder {

    long getId();

    long getUid();

    long getFromUid();

    long getToUid();

    String getAction();
    com.google.protobuf.ByteString
        getActionBytes();

    String getType();
    com.google.protobuf.ByteString
        getTypeBytes();

    String getContent();
    com.google.protobuf.ByteString
        getContentBytes();

    int getStatus();

    long getCreateTime();

    int getPlatform();

    int getVersion();

    int getWifi();

    String getRandomId();
    com.google.protobuf.ByteString
        getRandomIdBytes();

    int getProductlineid();

    int getIfOffical();

    String getMsg();
    com.google.protobuf.ByteString
        getMsgBytes();
  }
  /**
   * Protobuf type {@code KMMsgBody.MsgBody}
   */
  public static final class MsgBody extends
      com.google.protobuf.GeneratedMessageLite<
          MsgBody, MsgBody.Builder> implements
      // @@protoc_insertion_point(message_implements:KMMsgBody.MsgBody)
      MsgBodyOrBuilder {
    private MsgBody() {
      action_ = "";
      type_ = "";
      content_ = "";
      randomId_ = "";
      msg_ = "";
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
    private void clearId() {

      id_ = 0L;
    }

    public static final int UID_FIELD_NUMBER = 2;
    private long uid_;
    @Override
    public long getUid() {
      return uid_;
    }
    private void setUid(long value) {

      uid_ = value;
    }
    private void clearUid() {

      uid_ = 0L;
    }

    public static final int FROM_UID_FIELD_NUMBER = 3;
    private long fromUid_;
    @Override
    public long getFromUid() {
      return fromUid_;
    }
    private void setFromUid(long value) {

      fromUid_ = value;
    }
    private void clearFromUid() {

      fromUid_ = 0L;
    }

    public static final int TO_UID_FIELD_NUMBER = 4;
    private long toUid_;
    @Override
    public long getToUid() {
      return toUid_;
    }
    private void setToUid(long value) {

      toUid_ = value;
    }
    private void clearToUid() {

      toUid_ = 0L;
    }

    public static final int ACTION_FIELD_NUMBER = 5;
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
    private void clearAction() {
      
      action_ = getDefaultInstance().getAction();
    }
    private void setActionBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      action_ = value.toStringUtf8();
      
    }

    public static final int TYPE_FIELD_NUMBER = 6;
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
    private void clearType() {
      
      type_ = getDefaultInstance().getType();
    }
    private void setTypeBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      type_ = value.toStringUtf8();
      
    }

    public static final int CONTENT_FIELD_NUMBER = 7;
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
    private void clearContent() {
      
      content_ = getDefaultInstance().getContent();
    }
    private void setContentBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      content_ = value.toStringUtf8();
      
    }

    public static final int STATUS_FIELD_NUMBER = 8;
    private int status_;
    @Override
    public int getStatus() {
      return status_;
    }
    private void setStatus(int value) {

      status_ = value;
    }
    private void clearStatus() {

      status_ = 0;
    }

    public static final int CREATE_TIME_FIELD_NUMBER = 9;
    private long createTime_;
    @Override
    public long getCreateTime() {
      return createTime_;
    }
    private void setCreateTime(long value) {

      createTime_ = value;
    }
    private void clearCreateTime() {

      createTime_ = 0L;
    }

    public static final int PLATFORM_FIELD_NUMBER = 10;
    private int platform_;
    @Override
    public int getPlatform() {
      return platform_;
    }
    private void setPlatform(int value) {

      platform_ = value;
    }
    private void clearPlatform() {

      platform_ = 0;
    }

    public static final int VERSION_FIELD_NUMBER = 11;
    private int version_;
    @Override
    public int getVersion() {
      return version_;
    }
    private void setVersion(int value) {

      version_ = value;
    }
    private void clearVersion() {

      version_ = 0;
    }

    public static final int WIFI_FIELD_NUMBER = 12;
    private int wifi_;
    @Override
    public int getWifi() {
      return wifi_;
    }
    private void setWifi(int value) {

      wifi_ = value;
    }
    private void clearWifi() {

      wifi_ = 0;
    }

    public static final int RANDOM_ID_FIELD_NUMBER = 13;
    private String randomId_;
    @Override
    public String getRandomId() {
      return randomId_;
    }
    @Override
    public com.google.protobuf.ByteString
        getRandomIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(randomId_);
    }
    private void setRandomId(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      
      randomId_ = value;
    }
    private void clearRandomId() {
      
      randomId_ = getDefaultInstance().getRandomId();
    }
    private void setRandomIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      randomId_ = value.toStringUtf8();
      
    }

    public static final int PRODUCTLINEID_FIELD_NUMBER = 14;
    private int productlineid_;
    @Override
    public int getProductlineid() {
      return productlineid_;
    }
    private void setProductlineid(int value) {

      productlineid_ = value;
    }
    private void clearProductlineid() {

      productlineid_ = 0;
    }

    public static final int IF_OFFICAL_FIELD_NUMBER = 15;
    private int ifOffical_;
    @Override
    public int getIfOffical() {
      return ifOffical_;
    }
    private void setIfOffical(int value) {

      ifOffical_ = value;
    }
    private void clearIfOffical() {

      ifOffical_ = 0;
    }

    public static final int MSG_FIELD_NUMBER = 16;
    private String msg_;
    @Override
    public String getMsg() {
      return msg_;
    }
    @Override
    public com.google.protobuf.ByteString
        getMsgBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(msg_);
    }
    private void setMsg(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      
      msg_ = value;
    }
    private void clearMsg() {
      
      msg_ = getDefaultInstance().getMsg();
    }
    private void setMsgBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      msg_ = value.toStringUtf8();
      
    }

    public static MsgBody parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MsgBody parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MsgBody parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MsgBody parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MsgBody parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MsgBody parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MsgBody parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MsgBody parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MsgBody parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MsgBody parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MsgBody parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MsgBody parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(MsgBody prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code KMMsgBody.MsgBody}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          MsgBody, Builder> implements
        // @@protoc_insertion_point(builder_implements:KMMsgBody.MsgBody)
        MsgBodyOrBuilder {
      // Construct using KMMsgBody.MsgBody.newBuilder()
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
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }

      @Override
      public long getUid() {
        return instance.getUid();
      }
      public Builder setUid(long value) {
        copyOnWrite();
        instance.setUid(value);
        return this;
      }
      public Builder clearUid() {
        copyOnWrite();
        instance.clearUid();
        return this;
      }

      @Override
      public long getFromUid() {
        return instance.getFromUid();
      }
      public Builder setFromUid(long value) {
        copyOnWrite();
        instance.setFromUid(value);
        return this;
      }
      public Builder clearFromUid() {
        copyOnWrite();
        instance.clearFromUid();
        return this;
      }

      @Override
      public long getToUid() {
        return instance.getToUid();
      }
      public Builder setToUid(long value) {
        copyOnWrite();
        instance.setToUid(value);
        return this;
      }
      public Builder clearToUid() {
        copyOnWrite();
        instance.clearToUid();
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
      public Builder setAction(
          String value) {
        copyOnWrite();
        instance.setAction(value);
        return this;
      }
      public Builder clearAction() {
        copyOnWrite();
        instance.clearAction();
        return this;
      }
      public Builder setActionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setActionBytes(value);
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
      public Builder setType(
          String value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }
      public Builder setTypeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTypeBytes(value);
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
      public Builder setContent(
          String value) {
        copyOnWrite();
        instance.setContent(value);
        return this;
      }
      public Builder clearContent() {
        copyOnWrite();
        instance.clearContent();
        return this;
      }
      public Builder setContentBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setContentBytes(value);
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
      public Builder clearStatus() {
        copyOnWrite();
        instance.clearStatus();
        return this;
      }

      @Override
      public long getCreateTime() {
        return instance.getCreateTime();
      }
      public Builder setCreateTime(long value) {
        copyOnWrite();
        instance.setCreateTime(value);
        return this;
      }
      public Builder clearCreateTime() {
        copyOnWrite();
        instance.clearCreateTime();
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
      public Builder clearPlatform() {
        copyOnWrite();
        instance.clearPlatform();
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
      public Builder clearVersion() {
        copyOnWrite();
        instance.clearVersion();
        return this;
      }

      @Override
      public int getWifi() {
        return instance.getWifi();
      }
      public Builder setWifi(int value) {
        copyOnWrite();
        instance.setWifi(value);
        return this;
      }
      public Builder clearWifi() {
        copyOnWrite();
        instance.clearWifi();
        return this;
      }

      @Override
      public String getRandomId() {
        return instance.getRandomId();
      }
      @Override
      public com.google.protobuf.ByteString
          getRandomIdBytes() {
        return instance.getRandomIdBytes();
      }
      public Builder setRandomId(
          String value) {
        copyOnWrite();
        instance.setRandomId(value);
        return this;
      }
      public Builder clearRandomId() {
        copyOnWrite();
        instance.clearRandomId();
        return this;
      }
      public Builder setRandomIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRandomIdBytes(value);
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
      public Builder clearProductlineid() {
        copyOnWrite();
        instance.clearProductlineid();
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
      public Builder clearIfOffical() {
        copyOnWrite();
        instance.clearIfOffical();
        return this;
      }

      @Override
      public String getMsg() {
        return instance.getMsg();
      }
      @Override
      public com.google.protobuf.ByteString
          getMsgBytes() {
        return instance.getMsgBytes();
      }
      public Builder setMsg(
          String value) {
        copyOnWrite();
        instance.setMsg(value);
        return this;
      }
      public Builder clearMsg() {
        copyOnWrite();
        instance.clearMsg();
        return this;
      }
      public Builder setMsgBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMsgBytes(value);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:KMMsgBody.MsgBody)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MsgBody();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "id_",
              "uid_",
              "fromUid_",
              "toUid_",
              "action_",
              "type_",
              "content_",
              "status_",
              "createTime_",
              "platform_",
              "version_",
              "wifi_",
              "randomId_",
              "productlineid_",
              "ifOffical_",
              "msg_",
            };
            String info =
                "\u0000\u0010\u0000\u0000\u0001\u0010\u0010\u0000\u0000\u0000\u0001\u0002\u0002" +
                "\u0002\u0003\u0002\u0004\u0002\u0005\u0208\u0006\u0208\u0007\u0208\b\u0004\t\u0002" +
                "\n\u0004\u000b\u0004\f\u0004\r\u0208\u000e\u0004\u000f\u0004\u0010\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<MsgBody> parser = PARSER;
          if (parser == null) {
            synchronized (MsgBody.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<MsgBody>(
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


    // @@protoc_insertion_point(class_scope:KMMsgBody.MsgBody)
    private static final MsgBody DEFAULT_INSTANCE;
    static {
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = new MsgBody();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        MsgBody.class, DEFAULT_INSTANCE);
    }

    public static MsgBody getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<MsgBody> PARSER;

    public static com.google.protobuf.Parser<MsgBody> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface PullBodyOrBuilder extends
      // @@protoc_insertion_point(interface_extends:KMMsgBody.PullBody)
      com.google.protobuf.MessageLiteOrBuilder {

    long getUid();

    String getRandomId();
    com.google.protobuf.ByteString
        getRandomIdBytes();

    String getType();
    com.google.protobuf.ByteString
        getTypeBytes();

    long getMinId();

    int getLimit();
  }
  /**
   * Protobuf type {@code KMMsgBody.PullBody}
   */
  public static final class PullBody extends
      com.google.protobuf.GeneratedMessageLite<
          PullBody, PullBody.Builder> implements
      // @@protoc_insertion_point(message_implements:KMMsgBody.PullBody)
      PullBodyOrBuilder {
    private PullBody() {
      randomId_ = "";
      type_ = "";
    }
    public static final int UID_FIELD_NUMBER = 1;
    private long uid_;
    @Override
    public long getUid() {
      return uid_;
    }
    private void setUid(long value) {

      uid_ = value;
    }
    private void clearUid() {

      uid_ = 0L;
    }

    public static final int RANDOM_ID_FIELD_NUMBER = 2;
    private String randomId_;
    @Override
    public String getRandomId() {
      return randomId_;
    }
    @Override
    public com.google.protobuf.ByteString
        getRandomIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(randomId_);
    }
    private void setRandomId(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      
      randomId_ = value;
    }
    private void clearRandomId() {
      
      randomId_ = getDefaultInstance().getRandomId();
    }
    private void setRandomIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      randomId_ = value.toStringUtf8();
      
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
    private void clearType() {
      
      type_ = getDefaultInstance().getType();
    }
    private void setTypeBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      type_ = value.toStringUtf8();
      
    }

    public static final int MIN_ID_FIELD_NUMBER = 4;
    private long minId_;
    @Override
    public long getMinId() {
      return minId_;
    }
    private void setMinId(long value) {

      minId_ = value;
    }
    private void clearMinId() {

      minId_ = 0L;
    }

    public static final int LIMIT_FIELD_NUMBER = 5;
    private int limit_;
    @Override
    public int getLimit() {
      return limit_;
    }
    private void setLimit(int value) {

      limit_ = value;
    }
    private void clearLimit() {

      limit_ = 0;
    }

    public static PullBody parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PullBody parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PullBody parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PullBody parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PullBody parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PullBody parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PullBody parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PullBody parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PullBody parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PullBody parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PullBody parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PullBody parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PullBody prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code KMMsgBody.PullBody}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          PullBody, Builder> implements
        // @@protoc_insertion_point(builder_implements:KMMsgBody.PullBody)
        PullBodyOrBuilder {
      // Construct using KMMsgBody.PullBody.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public long getUid() {
        return instance.getUid();
      }
      public Builder setUid(long value) {
        copyOnWrite();
        instance.setUid(value);
        return this;
      }
      public Builder clearUid() {
        copyOnWrite();
        instance.clearUid();
        return this;
      }

      @Override
      public String getRandomId() {
        return instance.getRandomId();
      }
      @Override
      public com.google.protobuf.ByteString
          getRandomIdBytes() {
        return instance.getRandomIdBytes();
      }
      public Builder setRandomId(
          String value) {
        copyOnWrite();
        instance.setRandomId(value);
        return this;
      }
      public Builder clearRandomId() {
        copyOnWrite();
        instance.clearRandomId();
        return this;
      }
      public Builder setRandomIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRandomIdBytes(value);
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
      public Builder setType(
          String value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }
      public Builder setTypeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTypeBytes(value);
        return this;
      }

      @Override
      public long getMinId() {
        return instance.getMinId();
      }
      public Builder setMinId(long value) {
        copyOnWrite();
        instance.setMinId(value);
        return this;
      }
      public Builder clearMinId() {
        copyOnWrite();
        instance.clearMinId();
        return this;
      }

      @Override
      public int getLimit() {
        return instance.getLimit();
      }
      public Builder setLimit(int value) {
        copyOnWrite();
        instance.setLimit(value);
        return this;
      }
      public Builder clearLimit() {
        copyOnWrite();
        instance.clearLimit();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:KMMsgBody.PullBody)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PullBody();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "uid_",
              "randomId_",
              "type_",
              "minId_",
              "limit_",
            };
            String info =
                "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0002\u0002" +
                "\u0208\u0003\u0208\u0004\u0002\u0005\u0004";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<PullBody> parser = PARSER;
          if (parser == null) {
            synchronized (PullBody.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<PullBody>(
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


    // @@protoc_insertion_point(class_scope:KMMsgBody.PullBody)
    private static final PullBody DEFAULT_INSTANCE;
    static {
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = new PullBody();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        PullBody.class, DEFAULT_INSTANCE);
    }

    public static PullBody getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PullBody> PARSER;

    public static com.google.protobuf.Parser<PullBody> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface PullReplyBodyOrBuilder extends
      // @@protoc_insertion_point(interface_extends:KMMsgBody.PullReplyBody)
      com.google.protobuf.MessageLiteOrBuilder {

    int getRet();

    int getMsgNum();

    String getType();
    com.google.protobuf.ByteString
        getTypeBytes();

    long getMinid();

    java.util.List<MsgBody> 
        getMsgsList();
    MsgBody getMsgs(int index);
    int getMsgsCount();

    String getRandomId();
    com.google.protobuf.ByteString
        getRandomIdBytes();
  }
  /**
   * Protobuf type {@code KMMsgBody.PullReplyBody}
   */
  public static final class PullReplyBody extends
      com.google.protobuf.GeneratedMessageLite<
          PullReplyBody, PullReplyBody.Builder> implements
      // @@protoc_insertion_point(message_implements:KMMsgBody.PullReplyBody)
      PullReplyBodyOrBuilder {
    private PullReplyBody() {
      type_ = "";
      msgs_ = emptyProtobufList();
      randomId_ = "";
    }
    public static final int RET_FIELD_NUMBER = 1;
    private int ret_;
    @Override
    public int getRet() {
      return ret_;
    }
    private void setRet(int value) {

      ret_ = value;
    }
    private void clearRet() {

      ret_ = 0;
    }

    public static final int MSG_NUM_FIELD_NUMBER = 2;
    private int msgNum_;
    @Override
    public int getMsgNum() {
      return msgNum_;
    }
    private void setMsgNum(int value) {

      msgNum_ = value;
    }
    private void clearMsgNum() {

      msgNum_ = 0;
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
    private void clearType() {
      
      type_ = getDefaultInstance().getType();
    }
    private void setTypeBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      type_ = value.toStringUtf8();
      
    }

    public static final int MINID_FIELD_NUMBER = 4;
    private long minid_;
    @Override
    public long getMinid() {
      return minid_;
    }
    private void setMinid(long value) {

      minid_ = value;
    }
    private void clearMinid() {

      minid_ = 0L;
    }

    public static final int MSGS_FIELD_NUMBER = 5;
    private com.google.protobuf.Internal.ProtobufList<MsgBody> msgs_;
    @Override
    public java.util.List<MsgBody> getMsgsList() {
      return msgs_;
    }
    public java.util.List<? extends MsgBodyOrBuilder> 
        getMsgsOrBuilderList() {
      return msgs_;
    }
    @Override
    public int getMsgsCount() {
      return msgs_.size();
    }
    @Override
    public MsgBody getMsgs(int index) {
      return msgs_.get(index);
    }
    public MsgBodyOrBuilder getMsgsOrBuilder(
        int index) {
      return msgs_.get(index);
    }
    private void ensureMsgsIsMutable() {
      com.google.protobuf.Internal.ProtobufList<MsgBody> tmp = msgs_;
      if (!tmp.isModifiable()) {
        msgs_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setMsgs(
        int index, MsgBody value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureMsgsIsMutable();
      msgs_.set(index, value);
    }
    private void setMsgs(
        int index, MsgBody.Builder builderForValue) {
      ensureMsgsIsMutable();
      msgs_.set(index, builderForValue.build());
    }
    private void addMsgs(MsgBody value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureMsgsIsMutable();
      msgs_.add(value);
    }
    private void addMsgs(
        int index, MsgBody value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureMsgsIsMutable();
      msgs_.add(index, value);
    }
    private void addMsgs(
        MsgBody.Builder builderForValue) {
      ensureMsgsIsMutable();
      msgs_.add(builderForValue.build());
    }
    private void addMsgs(
        int index, MsgBody.Builder builderForValue) {
      ensureMsgsIsMutable();
      msgs_.add(index, builderForValue.build());
    }
    private void addAllMsgs(
        Iterable<? extends MsgBody> values) {
      ensureMsgsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, msgs_);
    }
    private void clearMsgs() {
      msgs_ = emptyProtobufList();
    }
    private void removeMsgs(
        int index) {
      ensureMsgsIsMutable();
      msgs_.remove(index);
    }

    public static final int RANDOM_ID_FIELD_NUMBER = 6;
    private String randomId_;
    @Override
    public String getRandomId() {
      return randomId_;
    }
    @Override
    public com.google.protobuf.ByteString
        getRandomIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(randomId_);
    }
    private void setRandomId(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      
      randomId_ = value;
    }
    private void clearRandomId() {
      
      randomId_ = getDefaultInstance().getRandomId();
    }
    private void setRandomIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      randomId_ = value.toStringUtf8();
      
    }

    public static PullReplyBody parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PullReplyBody parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PullReplyBody parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PullReplyBody parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PullReplyBody parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PullReplyBody parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PullReplyBody parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PullReplyBody parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PullReplyBody parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PullReplyBody parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PullReplyBody parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PullReplyBody parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PullReplyBody prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code KMMsgBody.PullReplyBody}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          PullReplyBody, Builder> implements
        // @@protoc_insertion_point(builder_implements:KMMsgBody.PullReplyBody)
        PullReplyBodyOrBuilder {
      // Construct using KMMsgBody.PullReplyBody.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public int getRet() {
        return instance.getRet();
      }
      public Builder setRet(int value) {
        copyOnWrite();
        instance.setRet(value);
        return this;
      }
      public Builder clearRet() {
        copyOnWrite();
        instance.clearRet();
        return this;
      }

      @Override
      public int getMsgNum() {
        return instance.getMsgNum();
      }
      public Builder setMsgNum(int value) {
        copyOnWrite();
        instance.setMsgNum(value);
        return this;
      }
      public Builder clearMsgNum() {
        copyOnWrite();
        instance.clearMsgNum();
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
      public Builder setType(
          String value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }
      public Builder setTypeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTypeBytes(value);
        return this;
      }

      @Override
      public long getMinid() {
        return instance.getMinid();
      }
      public Builder setMinid(long value) {
        copyOnWrite();
        instance.setMinid(value);
        return this;
      }
      public Builder clearMinid() {
        copyOnWrite();
        instance.clearMinid();
        return this;
      }

      @Override
      public java.util.List<MsgBody> getMsgsList() {
        return java.util.Collections.unmodifiableList(
            instance.getMsgsList());
      }
      @Override
      public int getMsgsCount() {
        return instance.getMsgsCount();
      }
      @Override
      public MsgBody getMsgs(int index) {
        return instance.getMsgs(index);
      }
      public Builder setMsgs(
          int index, MsgBody value) {
        copyOnWrite();
        instance.setMsgs(index, value);
        return this;
      }
      public Builder setMsgs(
          int index, MsgBody.Builder builderForValue) {
        copyOnWrite();
        instance.setMsgs(index, builderForValue);
        return this;
      }
      public Builder addMsgs(MsgBody value) {
        copyOnWrite();
        instance.addMsgs(value);
        return this;
      }
      public Builder addMsgs(
          int index, MsgBody value) {
        copyOnWrite();
        instance.addMsgs(index, value);
        return this;
      }
      public Builder addMsgs(
          MsgBody.Builder builderForValue) {
        copyOnWrite();
        instance.addMsgs(builderForValue);
        return this;
      }
      public Builder addMsgs(
          int index, MsgBody.Builder builderForValue) {
        copyOnWrite();
        instance.addMsgs(index, builderForValue);
        return this;
      }
      public Builder addAllMsgs(
          Iterable<? extends MsgBody> values) {
        copyOnWrite();
        instance.addAllMsgs(values);
        return this;
      }
      public Builder clearMsgs() {
        copyOnWrite();
        instance.clearMsgs();
        return this;
      }
      public Builder removeMsgs(
          int index) {
        copyOnWrite();
        instance.removeMsgs(index);
        return this;
      }

      @Override
      public String getRandomId() {
        return instance.getRandomId();
      }
      @Override
      public com.google.protobuf.ByteString
          getRandomIdBytes() {
        return instance.getRandomIdBytes();
      }
      public Builder setRandomId(
          String value) {
        copyOnWrite();
        instance.setRandomId(value);
        return this;
      }
      public Builder clearRandomId() {
        copyOnWrite();
        instance.clearRandomId();
        return this;
      }
      public Builder setRandomIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRandomIdBytes(value);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:KMMsgBody.PullReplyBody)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PullReplyBody();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "ret_",
              "msgNum_",
              "type_",
              "minid_",
              "msgs_",
              MsgBody.class,
              "randomId_",
            };
            String info =
                "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0001\u0000\u0001\u0004\u0002" +
                "\u0004\u0003\u0208\u0004\u0002\u0005\u001b\u0006\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<PullReplyBody> parser = PARSER;
          if (parser == null) {
            synchronized (PullReplyBody.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<PullReplyBody>(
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


    // @@protoc_insertion_point(class_scope:KMMsgBody.PullReplyBody)
    private static final PullReplyBody DEFAULT_INSTANCE;
    static {
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = new PullReplyBody();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        PullReplyBody.class, DEFAULT_INSTANCE);
    }

    public static PullReplyBody getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PullReplyBody> PARSER;

    public static com.google.protobuf.Parser<PullReplyBody> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface MsgReplyBodyOrBuilder extends
      // @@protoc_insertion_point(interface_extends:KMMsgBody.MsgReplyBody)
      com.google.protobuf.MessageLiteOrBuilder {

    long getId();

    String getAction();
    com.google.protobuf.ByteString
        getActionBytes();

    long getCreateTime();

    int getRet();

    String getMsg();
    com.google.protobuf.ByteString
        getMsgBytes();

    String getRandomId();
    com.google.protobuf.ByteString
        getRandomIdBytes();

    int getProductlineid();
  }
  /**
   * Protobuf type {@code KMMsgBody.MsgReplyBody}
   */
  public static final class MsgReplyBody extends
      com.google.protobuf.GeneratedMessageLite<
          MsgReplyBody, MsgReplyBody.Builder> implements
      // @@protoc_insertion_point(message_implements:KMMsgBody.MsgReplyBody)
      MsgReplyBodyOrBuilder {
    private MsgReplyBody() {
      action_ = "";
      msg_ = "";
      randomId_ = "";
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
    private void clearId() {

      id_ = 0L;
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
    private void clearAction() {
      
      action_ = getDefaultInstance().getAction();
    }
    private void setActionBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      action_ = value.toStringUtf8();
      
    }

    public static final int CREATE_TIME_FIELD_NUMBER = 3;
    private long createTime_;
    @Override
    public long getCreateTime() {
      return createTime_;
    }
    private void setCreateTime(long value) {

      createTime_ = value;
    }
    private void clearCreateTime() {

      createTime_ = 0L;
    }

    public static final int RET_FIELD_NUMBER = 4;
    private int ret_;
    @Override
    public int getRet() {
      return ret_;
    }
    private void setRet(int value) {

      ret_ = value;
    }
    private void clearRet() {

      ret_ = 0;
    }

    public static final int MSG_FIELD_NUMBER = 5;
    private String msg_;
    @Override
    public String getMsg() {
      return msg_;
    }
    @Override
    public com.google.protobuf.ByteString
        getMsgBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(msg_);
    }
    private void setMsg(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      
      msg_ = value;
    }
    private void clearMsg() {
      
      msg_ = getDefaultInstance().getMsg();
    }
    private void setMsgBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      msg_ = value.toStringUtf8();
      
    }

    public static final int RANDOM_ID_FIELD_NUMBER = 6;
    private String randomId_;
    @Override
    public String getRandomId() {
      return randomId_;
    }
    @Override
    public com.google.protobuf.ByteString
        getRandomIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(randomId_);
    }
    private void setRandomId(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      
      randomId_ = value;
    }
    private void clearRandomId() {
      
      randomId_ = getDefaultInstance().getRandomId();
    }
    private void setRandomIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      randomId_ = value.toStringUtf8();
      
    }

    public static final int PRODUCTLINEID_FIELD_NUMBER = 7;
    private int productlineid_;
    @Override
    public int getProductlineid() {
      return productlineid_;
    }
    private void setProductlineid(int value) {

      productlineid_ = value;
    }
    private void clearProductlineid() {

      productlineid_ = 0;
    }

    public static MsgReplyBody parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MsgReplyBody parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MsgReplyBody parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MsgReplyBody parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MsgReplyBody parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MsgReplyBody parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MsgReplyBody parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MsgReplyBody parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MsgReplyBody parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MsgReplyBody parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MsgReplyBody parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MsgReplyBody parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(MsgReplyBody prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code KMMsgBody.MsgReplyBody}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          MsgReplyBody, Builder> implements
        // @@protoc_insertion_point(builder_implements:KMMsgBody.MsgReplyBody)
        MsgReplyBodyOrBuilder {
      // Construct using KMMsgBody.MsgReplyBody.newBuilder()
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
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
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
      public Builder setAction(
          String value) {
        copyOnWrite();
        instance.setAction(value);
        return this;
      }
      public Builder clearAction() {
        copyOnWrite();
        instance.clearAction();
        return this;
      }
      public Builder setActionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setActionBytes(value);
        return this;
      }

      @Override
      public long getCreateTime() {
        return instance.getCreateTime();
      }
      public Builder setCreateTime(long value) {
        copyOnWrite();
        instance.setCreateTime(value);
        return this;
      }
      public Builder clearCreateTime() {
        copyOnWrite();
        instance.clearCreateTime();
        return this;
      }

      @Override
      public int getRet() {
        return instance.getRet();
      }
      public Builder setRet(int value) {
        copyOnWrite();
        instance.setRet(value);
        return this;
      }
      public Builder clearRet() {
        copyOnWrite();
        instance.clearRet();
        return this;
      }

      @Override
      public String getMsg() {
        return instance.getMsg();
      }
      @Override
      public com.google.protobuf.ByteString
          getMsgBytes() {
        return instance.getMsgBytes();
      }
      public Builder setMsg(
          String value) {
        copyOnWrite();
        instance.setMsg(value);
        return this;
      }
      public Builder clearMsg() {
        copyOnWrite();
        instance.clearMsg();
        return this;
      }
      public Builder setMsgBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMsgBytes(value);
        return this;
      }

      @Override
      public String getRandomId() {
        return instance.getRandomId();
      }
      @Override
      public com.google.protobuf.ByteString
          getRandomIdBytes() {
        return instance.getRandomIdBytes();
      }
      public Builder setRandomId(
          String value) {
        copyOnWrite();
        instance.setRandomId(value);
        return this;
      }
      public Builder clearRandomId() {
        copyOnWrite();
        instance.clearRandomId();
        return this;
      }
      public Builder setRandomIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRandomIdBytes(value);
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
      public Builder clearProductlineid() {
        copyOnWrite();
        instance.clearProductlineid();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:KMMsgBody.MsgReplyBody)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MsgReplyBody();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "id_",
              "action_",
              "createTime_",
              "ret_",
              "msg_",
              "randomId_",
              "productlineid_",
            };
            String info =
                "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0002\u0002" +
                "\u0208\u0003\u0002\u0004\u0004\u0005\u0208\u0006\u0208\u0007\u0004";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<MsgReplyBody> parser = PARSER;
          if (parser == null) {
            synchronized (MsgReplyBody.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<MsgReplyBody>(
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


    // @@protoc_insertion_point(class_scope:KMMsgBody.MsgReplyBody)
    private static final MsgReplyBody DEFAULT_INSTANCE;
    static {
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = new MsgReplyBody();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        MsgReplyBody.class, DEFAULT_INSTANCE);
    }

    public static MsgReplyBody getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<MsgReplyBody> PARSER;

    public static com.google.protobuf.Parser<MsgReplyBody> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface AckBodyOrBuilder extends
      // @@protoc_insertion_point(interface_extends:KMMsgBody.AckBody)
      com.google.protobuf.MessageLiteOrBuilder {

    long getUid();

    String getRandomId();
    com.google.protobuf.ByteString
        getRandomIdBytes();

    String getType();
    com.google.protobuf.ByteString
        getTypeBytes();

    java.util.List<Long> getAckIdsList();
    int getAckIdsCount();
    long getAckIds(int index);
  }
  /**
   * Protobuf type {@code KMMsgBody.AckBody}
   */
  public static final class AckBody extends
      com.google.protobuf.GeneratedMessageLite<
          AckBody, AckBody.Builder> implements
      // @@protoc_insertion_point(message_implements:KMMsgBody.AckBody)
      AckBodyOrBuilder {
    private AckBody() {
      randomId_ = "";
      type_ = "";
      ackIds_ = emptyLongList();
    }
    private int ackIdsMemoizedSerializedSize = -1;
    public static final int UID_FIELD_NUMBER = 1;
    private long uid_;
    @Override
    public long getUid() {
      return uid_;
    }
    private void setUid(long value) {

      uid_ = value;
    }
    private void clearUid() {

      uid_ = 0L;
    }

    public static final int RANDOM_ID_FIELD_NUMBER = 2;
    private String randomId_;
    @Override
    public String getRandomId() {
      return randomId_;
    }
    @Override
    public com.google.protobuf.ByteString
        getRandomIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(randomId_);
    }
    private void setRandomId(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      
      randomId_ = value;
    }
    private void clearRandomId() {
      
      randomId_ = getDefaultInstance().getRandomId();
    }
    private void setRandomIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      randomId_ = value.toStringUtf8();
      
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
    private void clearType() {
      
      type_ = getDefaultInstance().getType();
    }
    private void setTypeBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      type_ = value.toStringUtf8();
      
    }

    public static final int ACK_IDS_FIELD_NUMBER = 4;
    private com.google.protobuf.Internal.LongList ackIds_;
    @Override
    public java.util.List<Long>
        getAckIdsList() {
      return ackIds_;
    }
    @Override
    public int getAckIdsCount() {
      return ackIds_.size();
    }
    @Override
    public long getAckIds(int index) {
      return ackIds_.getLong(index);
    }
    private void ensureAckIdsIsMutable() {
      com.google.protobuf.Internal.LongList tmp = ackIds_;
      if (!tmp.isModifiable()) {
        ackIds_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setAckIds(
        int index, long value) {
      ensureAckIdsIsMutable();
      ackIds_.setLong(index, value);
    }
    private void addAckIds(long value) {
      ensureAckIdsIsMutable();
      ackIds_.addLong(value);
    }
    private void addAllAckIds(
        Iterable<? extends Long> values) {
      ensureAckIdsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, ackIds_);
    }
    private void clearAckIds() {
      ackIds_ = emptyLongList();
    }

    public static AckBody parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AckBody parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AckBody parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AckBody parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AckBody parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AckBody parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AckBody parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static AckBody parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AckBody parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AckBody parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AckBody parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static AckBody parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(AckBody prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code KMMsgBody.AckBody}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          AckBody, Builder> implements
        // @@protoc_insertion_point(builder_implements:KMMsgBody.AckBody)
        AckBodyOrBuilder {
      // Construct using KMMsgBody.AckBody.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public long getUid() {
        return instance.getUid();
      }
      public Builder setUid(long value) {
        copyOnWrite();
        instance.setUid(value);
        return this;
      }
      public Builder clearUid() {
        copyOnWrite();
        instance.clearUid();
        return this;
      }

      @Override
      public String getRandomId() {
        return instance.getRandomId();
      }
      @Override
      public com.google.protobuf.ByteString
          getRandomIdBytes() {
        return instance.getRandomIdBytes();
      }
      public Builder setRandomId(
          String value) {
        copyOnWrite();
        instance.setRandomId(value);
        return this;
      }
      public Builder clearRandomId() {
        copyOnWrite();
        instance.clearRandomId();
        return this;
      }
      public Builder setRandomIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRandomIdBytes(value);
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
      public Builder setType(
          String value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }
      public Builder setTypeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTypeBytes(value);
        return this;
      }

      @Override
      public java.util.List<Long>
          getAckIdsList() {
        return java.util.Collections.unmodifiableList(
            instance.getAckIdsList());
      }
      @Override
      public int getAckIdsCount() {
        return instance.getAckIdsCount();
      }
      @Override
      public long getAckIds(int index) {
        return instance.getAckIds(index);
      }
      public Builder setAckIds(
          int index, long value) {
        copyOnWrite();
        instance.setAckIds(index, value);
        return this;
      }
      public Builder addAckIds(long value) {
        copyOnWrite();
        instance.addAckIds(value);
        return this;
      }
      public Builder addAllAckIds(
          Iterable<? extends Long> values) {
        copyOnWrite();
        instance.addAllAckIds(values);
        return this;
      }
      public Builder clearAckIds() {
        copyOnWrite();
        instance.clearAckIds();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:KMMsgBody.AckBody)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new AckBody();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "uid_",
              "randomId_",
              "type_",
              "ackIds_",
            };
            String info =
                "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u0002\u0002" +
                "\u0208\u0003\u0208\u0004%";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<AckBody> parser = PARSER;
          if (parser == null) {
            synchronized (AckBody.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<AckBody>(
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


    // @@protoc_insertion_point(class_scope:KMMsgBody.AckBody)
    private static final AckBody DEFAULT_INSTANCE;
    static {
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = new AckBody();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        AckBody.class, DEFAULT_INSTANCE);
    }

    public static AckBody getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<AckBody> PARSER;

    public static com.google.protobuf.Parser<AckBody> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }


  // @@protoc_insertion_point(outer_class_scope)
}
