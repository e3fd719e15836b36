/*
 * Defines the client and server plumbing for a gRPC service with three bidirectional streaming
 * calls, Area, NearestNeighbour and Notify, carried as protobuf-lite messages. Each call's
 * MethodDescriptor is built lazily once and shared by both sides. Client stubs pass it to
 * Channel.newCall, while bindService pairs it with a MethodHandlers instance that forwards
 * incoming streams to an AsyncService implementation by a numeric method id. The service
 * descriptor lists the same three descriptors, so the getters, the METHODID constants and the
 * switch in MethodHandlers must stay in step when a call is added or renamed.
 */
package ixdavel.traffic.nearestneighbour.v1;

@SuppressWarnings("all")
public final class NearestNeighbourGrpc {

  private NearestNeighbourGrpc() {}

  /**
   * Fully qualified proto service name; generateFullMethodName joins it to the method with a
   * slash, so Area is addressed as ixdavel.traffic.nearestneighbour.v1.NearestNeighbour/Area on
   * the wire.
   */
  public static final String SERVICE_NAME = "ixdavel.traffic.nearestneighbour.v1.NearestNeighbour";

  /**
   * Cached descriptor for Area, null until the first getAreaMethod call; volatile so a thread that
   * reads it as non-null also sees the fully built object.
   */
  private static volatile io.grpc.MethodDescriptor<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.AreaRequest,
      ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.UpdateResponse> getAreaMethod;

  public static io.grpc.MethodDescriptor<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.AreaRequest,
      ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.UpdateResponse> getAreaMethod() {
    io.grpc.MethodDescriptor<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.AreaRequest, ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.UpdateResponse> getAreaMethod;
    // Double-checked locking: the volatile field is read once into the local, so the common path
    // takes no lock; only when it is null does the thread lock the class and check again, so
    // racing first callers publish a single descriptor instead of each building its own.
    if ((getAreaMethod = NearestNeighbourGrpc.getAreaMethod) == null) {
      synchronized (NearestNeighbourGrpc.class) {
        if ((getAreaMethod = NearestNeighbourGrpc.getAreaMethod) == null) {
          // Bidi streaming means either side may send any number of messages in either direction.
          // The marshallers are derived from the default instances of the message types, so
          // messages are parsed and serialised with protobuf lite.
          NearestNeighbourGrpc.getAreaMethod = getAreaMethod =
              io.grpc.MethodDescriptor.<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.AreaRequest, ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.UpdateResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Area"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.AreaRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.UpdateResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Returns the local copy rather than the field, avoiding a second volatile read.
    return getAreaMethod;
  }

  /**
   * Same lazy pattern as Area; NearestNeighbour takes its own request message but shares
   * UpdateResponse as its reply type.
   */
  private static volatile io.grpc.MethodDescriptor<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NearestNeighbourRequest,
      ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.UpdateResponse> getNearestNeighbourMethod;

  public static io.grpc.MethodDescriptor<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NearestNeighbourRequest,
      ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.UpdateResponse> getNearestNeighbourMethod() {
    io.grpc.MethodDescriptor<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NearestNeighbourRequest, ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.UpdateResponse> getNearestNeighbourMethod;
    if ((getNearestNeighbourMethod = NearestNeighbourGrpc.getNearestNeighbourMethod) == null) {
      synchronized (NearestNeighbourGrpc.class) {
        if ((getNearestNeighbourMethod = NearestNeighbourGrpc.getNearestNeighbourMethod) == null) {
          NearestNeighbourGrpc.getNearestNeighbourMethod = getNearestNeighbourMethod =
              io.grpc.MethodDescriptor.<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NearestNeighbourRequest, ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.UpdateResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "NearestNeighbour"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NearestNeighbourRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.UpdateResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getNearestNeighbourMethod;
  }

  /**
   * Notify is the only call with its own response type, NotifyResponse.
   */
  private static volatile io.grpc.MethodDescriptor<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NotifyRequest,
      ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NotifyResponse> getNotifyMethod;

  public static io.grpc.MethodDescriptor<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NotifyRequest,
      ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NotifyResponse> getNotifyMethod() {
    io.grpc.MethodDescriptor<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NotifyRequest, ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NotifyResponse> getNotifyMethod;
    if ((getNotifyMethod = NearestNeighbourGrpc.getNotifyMethod) == null) {
      synchronized (NearestNeighbourGrpc.class) {
        if ((getNotifyMethod = NearestNeighbourGrpc.getNotifyMethod) == null) {
          NearestNeighbourGrpc.getNotifyMethod = getNotifyMethod =
              io.grpc.MethodDescriptor.<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NotifyRequest, ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NotifyResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Notify"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NotifyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NotifyResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getNotifyMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static NearestNeighbourStub newStub(io.grpc.Channel channel) {
    // The anonymous factory gives AbstractStub a way to construct this stub type;
    // AbstractStub.newStub then creates it on the channel with default call options.
    io.grpc.stub.AbstractStub.StubFactory<NearestNeighbourStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<NearestNeighbourStub>() {
        @java.lang.Override
        public NearestNeighbourStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new NearestNeighbourStub(channel, callOptions);
        }
      };
    return NearestNeighbourStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static NearestNeighbourBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // The blocking stub declares no call methods, because all three calls are bidi streaming and
    // blocking stubs only serve unary and streaming-output calls; it can still be created.
    io.grpc.stub.AbstractStub.StubFactory<NearestNeighbourBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<NearestNeighbourBlockingStub>() {
        @java.lang.Override
        public NearestNeighbourBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new NearestNeighbourBlockingStub(channel, callOptions);
        }
      };
    return NearestNeighbourBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static NearestNeighbourFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Future stubs only handle unary calls, and this service has none, so the returned stub has no
    // call methods.
    io.grpc.stub.AbstractStub.StubFactory<NearestNeighbourFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<NearestNeighbourFutureStub>() {
        @java.lang.Override
        public NearestNeighbourFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new NearestNeighbourFutureStub(channel, callOptions);
        }
      };
    return NearestNeighbourFutureStub.newStub(factory, channel);
  }

  /**
   * Base class for the server implementation of the service NearestNeighbour.
   */
  public static abstract class NearestNeighbourImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final so a subclass cannot bind differently; the server registers the three handlers built
     * by the static bindService, with this instance as their target.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return NearestNeighbourGrpc.bindService(this);
    }
  }

  /**
   * Server-side contract: each method receives the observer for replies and returns the observer
   * that will receive the client's requests. The defaults answer with an UNIMPLEMENTED status, so
   * an implementation only overrides the calls it serves.
   */
  public interface AsyncService {

    default io.grpc.stub.StreamObserver<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.AreaRequest> area(
        io.grpc.stub.StreamObserver<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.UpdateResponse> responseObserver) {
      return io.grpc.stub.ServerCalls.asyncUnimplementedStreamingCall(getAreaMethod(), responseObserver);
    }

    default io.grpc.stub.StreamObserver<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NearestNeighbourRequest> nearestNeighbour(
        io.grpc.stub.StreamObserver<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.UpdateResponse> responseObserver) {
      return io.grpc.stub.ServerCalls.asyncUnimplementedStreamingCall(getNearestNeighbourMethod(), responseObserver);
    }

    /**
     * Takes a parameter, so it overloads Object.notify() rather than replacing the monitor method.
     */
    default io.grpc.stub.StreamObserver<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NotifyRequest> notify(
        io.grpc.stub.StreamObserver<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NotifyResponse> responseObserver) {
      return io.grpc.stub.ServerCalls.asyncUnimplementedStreamingCall(getNotifyMethod(), responseObserver);
    }
  }

  /**
   * Bind {@link AsyncService} to a server service definition.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // Registers each descriptor with a bidi handler carrying the matching METHODID. The builder
    // checks the added methods against those in getServiceDescriptor(), so a call added here must
    // also be added there.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getAreaMethod(),
          io.grpc.stub.ServerCalls.asyncBidiStreamingCall(
            new MethodHandlers<
              ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.AreaRequest,
              ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.UpdateResponse>(
                service, METHODID_AREA)))
        .addMethod(
          getNearestNeighbourMethod(),
          io.grpc.stub.ServerCalls.asyncBidiStreamingCall(
            new MethodHandlers<
              ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NearestNeighbourRequest,
              ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.UpdateResponse>(
                service, METHODID_NEAREST_NEIGHBOUR)))
        .addMethod(
          getNotifyMethod(),
          io.grpc.stub.ServerCalls.asyncBidiStreamingCall(
            new MethodHandlers<
              ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NotifyRequest,
              ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NotifyResponse>(
                service, METHODID_NOTIFY)))
        .build();
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service NearestNeighbour.
   */
  public static final class NearestNeighbourStub extends io.grpc.stub.AbstractAsyncStub<NearestNeighbourStub> {
    /**
     * Private: instances come only from newStub or from build, which AbstractStub calls to copy
     * the stub when call options such as a deadline are changed.
     */
    private NearestNeighbourStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected NearestNeighbourStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new NearestNeighbourStub(channel, callOptions);
    }

    /**
     * Opens a new call on each invocation and returns the observer for sending AreaRequest
     * messages. The caller ends its side with onCompleted, and UpdateResponse messages and the
     * final status arrive on responseObserver.
     */
    public io.grpc.stub.StreamObserver<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.AreaRequest> area(
        io.grpc.stub.StreamObserver<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.UpdateResponse> responseObserver) {
      return io.grpc.stub.ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getAreaMethod(), getCallOptions()), responseObserver);
    }

    /**
     * Same shape as area, but sends NearestNeighbourRequest messages; each invocation is a
     * separate stream on the channel.
     */
    public io.grpc.stub.StreamObserver<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NearestNeighbourRequest> nearestNeighbour(
        io.grpc.stub.StreamObserver<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.UpdateResponse> responseObserver) {
      return io.grpc.stub.ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getNearestNeighbourMethod(), getCallOptions()), responseObserver);
    }

    /**
     * Replies arrive as NotifyResponse, unlike the other two calls.
     */
    public io.grpc.stub.StreamObserver<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NotifyRequest> notify(
        io.grpc.stub.StreamObserver<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NotifyResponse> responseObserver) {
      return io.grpc.stub.ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getNotifyMethod(), getCallOptions()), responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service NearestNeighbour.
   */
  public static final class NearestNeighbourBlockingStub extends io.grpc.stub.AbstractBlockingStub<NearestNeighbourBlockingStub> {
    private NearestNeighbourBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected NearestNeighbourBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new NearestNeighbourBlockingStub(channel, callOptions);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service NearestNeighbour.
   */
  public static final class NearestNeighbourFutureStub extends io.grpc.stub.AbstractFutureStub<NearestNeighbourFutureStub> {
    private NearestNeighbourFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected NearestNeighbourFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new NearestNeighbourFutureStub(channel, callOptions);
    }
  }

  /**
   * Ids passed into MethodHandlers by bindService and matched by its switch; they must be
   * distinct, and their values only matter inside this class.
   */
  private static final int METHODID_AREA = 0;
  private static final int METHODID_NEAREST_NEIGHBOUR = 1;
  private static final int METHODID_NOTIFY = 2;

  /**
   * One class serves every call by implementing all four server call shapes; the id fixed at
   * construction decides which AsyncService method a stream is routed to.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final AsyncService serviceImpl;
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Unary and server-streaming entry point; no call here is registered with those shapes, so
     * reaching it is an internal error.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      throw new AssertionError();
    }

    /**
     * Called for each incoming stream. The unchecked casts hold because bindService pairs each id
     * with the descriptor of the same request and response types, e.g. METHODID_NOTIFY with
     * NotifyRequest and NotifyResponse.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_AREA:
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.area(
              (io.grpc.stub.StreamObserver<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.UpdateResponse>) responseObserver);
        case METHODID_NEAREST_NEIGHBOUR:
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.nearestNeighbour(
              (io.grpc.stub.StreamObserver<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.UpdateResponse>) responseObserver);
        case METHODID_NOTIFY:
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.notify(
              (io.grpc.stub.StreamObserver<ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass.NotifyResponse>) responseObserver);
        // Reached only for an id other than 0, 1 or 2, which bindService never passes.
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Lazily built descriptor naming the service and its three methods; bindService builds the
   * server definition from it.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Same double-checked locking as the method getters. It calls those getters while holding the
    // class lock, which they also take; Java monitors are reentrant, so this cannot deadlock.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (NearestNeighbourGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getAreaMethod())
              .addMethod(getNearestNeighbourMethod())
              .addMethod(getNotifyMethod())
              .build();
        }
      }
    }
    return result;
  }
}
