package cn.sylatec.standin;

import com.google.gson.JsonArray;

/** Lets the in-house library tests read what the stand-in server kept (uploads, registrations). */
public final class LibraryServerRecords {

  private LibraryServerRecords() {
  }

  public static JsonArray items(StandInServer server, String collection) {
    synchronized (server) {
      return server.items(collection).deepCopy();
    }
  }
}
