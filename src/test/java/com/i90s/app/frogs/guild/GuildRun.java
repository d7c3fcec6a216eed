/*
 * Provides helpers for the guild tests: they look up seeded accounts by phone, create guilds and
 * memberships directly in the stub server's store, and open the logged-in user's guild home page.
 * The phone constants are seeded accounts; the tests use ALICE as the chairman of guild 1 and BOB
 * as a plain member of it. Every store access locks the store, and the app is driven through
 * AppRun.
 */
package com.i90s.app.frogs.guild;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.MainActivity;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

/** The guild tests' users, guilds and members at the stand-in, and my guild's home page. */
public final class GuildRun {

    public static final String ALICE = "13800000001";
    public static final String BOB = "13800000002";
    public static final String CAROL = "13800000003";

    private GuildRun() {
    }

    private static StubServer server() {
        return AppRun.server();
    }

    public static Store.User account(String tel) {
        synchronized (server().store) {
            // Users are matched by their tel field, and the first match in the store is returned.
            return server().store.users.first(u -> tel.equals(u.tel));
        }
    }

    /** A new guild with this chairman and these members; returns its id. */
    public static int guild(String name, String chairman, String... members) {
        // The lock is held for the whole build, so the guild and its memberships are added as one
        // step for anyone else who locks the store.
        synchronized (server().store) {
            Store.Guild guild = new Store.Guild();
            guild.name = name;
            guild.chairmanUid = account(chairman).id;
            server().store.guilds.add(guild);
            // guild.id is read after the add, which assigns it. The chairman gets role 1 and the
            // other members role 3, and the id is cast because memberships store guildId as an
            // int.
            join((int) guild.id, chairman, 1);
            for (String member : members) {
                join((int) guild.id, member, 3);
            }
            return (int) guild.id;
        }
    }

    public static void join(int guildId, String tel, int role) {
        synchronized (server().store) {
            Store.Member member = new Store.Member();
            member.guildId = guildId;
            member.uid = account(tel).id;
            member.roleId = role;
            server().store.members.add(member);
        }
    }

    public static Store.Member member(String tel) {
        // The account is looked up first, and its own lookup takes the lock. The membership
        // returned is the first one for that user in any guild.
        long uid = account(tel).id;
        synchronized (server().store) {
            return server().store.members.first(m -> m.uid == uid);
        }
    }

    /** Starts the app, logs in and opens my guild's home page, once it has loaded. */
    public static GuildDetailActivity openMyGuild(String tel) {
        MainActivity main = AppRun.start();
        // Every test account logs in with the same password.
        AppRun.login(tel, "123456");
        GuildDetailActivity.startSelf(main);
        GuildDetailActivity guild = AppRun.next(GuildDetailActivity.class);
        // The guild ID label is the sign that the home page has filled in from the server.
        AppRun.waitUntil("the guild home", () -> AppRun.texts(guild).stream().anyMatch(t -> t.startsWith("公会ID:")));
        // An extra idle lets the page's remaining loads settle after the label first appears.
        AppRun.idle(300);
        return guild;
    }
}
