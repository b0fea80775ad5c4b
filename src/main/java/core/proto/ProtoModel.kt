package core.proto

/** A tracking model: any protobuf-lite message (the app's Event). */
typealias ProtoModel = com.google.protobuf.MessageLite
