package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Auxiliary class to facilitate the use of {@link
 * GeneratedMessageLite.MethodToInvoke}. It doesn't need to be public.
 */
class MessageTypeSwitchMap {

  static final int[] switchMap = new int[GeneratedMessageLite.MethodToInvoke.values().length];

  static {
      try {
          switchMap[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
          /*
           * set ignored, so we do nothing when there is this Throwable
           */
      }

      try {
          switchMap[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
          /*
           * set ignored, so we do nothing when there is this Throwable
           */
      }

      try {
          switchMap[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
          /*
           * set ignored, so we do nothing when there is this Throwable
           */
      }

      try {
          switchMap[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {
          /*
           * set ignored, so we do nothing when there is this Throwable
           */
      }

      try {
          switchMap[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
      } catch (NoSuchFieldError ignored) {
          /*
           * set ignored, so we do nothing when there is this Throwable
           */
      }

      try {
          switchMap[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
      } catch (NoSuchFieldError ignored) {
          /*
           * set ignored, so we do nothing when there is this Throwable
           */
      }

      try {
          switchMap[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
      } catch (NoSuchFieldError ignored) {
          /*
           * set ignored, so we do nothing when there is this Throwable
           */
      }
    }
}
