/*
 * Builds the table of subscription types the program knows: one SubscriptionType per event name,
 * with its versions, the scope groups each version needs, the condition keys it takes and, for a
 * few names, a flag marking them unsupported. The entries go into a TreeSet ordered by
 * SubscriptionType.compareTo. Iteration therefore follows name order rather than the order written
 * here, and a repeated name would not be added a second time.
 */
package me.pridenia.mods.cci.common.module.twitch.eventsub;

import java.util.Comparator;
import java.util.TreeSet;

import net.minecraft.class_156;

public final class SubscriptionTypeRegistry
{
    /**
     * The lambda fills the empty TreeSet passed with it to class_156.method_654. Names compare by
     * String.compareTo, so "channel.chat.clear" sorts before "channel.chat_settings.update"
     * because '.' precedes '_' at the first differing character, whatever the order of the add
     * calls.
     */
    public static final TreeSet<SubscriptionType> SUBSCRIPTION_TYPES = class_156.method_654(new TreeSet<>(Comparator.naturalOrder()), s ->
    {
        // Two versions with the same single scope: getVersionWithinScope returns version 2
        // whenever moderator:manage:automod is present and null otherwise, so version 1 is never
        // chosen for this name.
        s.add(new SubscriptionType("automod.message.hold", "moderator:manage:automod")
            .addVersion(2, "moderator:manage:automod")
            .setRequiredConditions("broadcaster_user_id", "moderator_user_id"));
        s.add(new SubscriptionType("automod.message.update", "moderator:manage:automod")
            .addVersion(2, "moderator:manage:automod")
            .setRequiredConditions("broadcaster_user_id", "moderator_user_id"));
        // Only version 1 exists here, built by the single-scope constructor, so
        // moderator:read:automod_settings forms a group with exactly one choice.
        s.add(new SubscriptionType("automod.settings.update", "moderator:read:automod_settings")
            .setRequiredConditions("broadcaster_user_id", "moderator_user_id"));
        s.add(new SubscriptionType("automod.terms.update", "moderator:manage:automod")
            .setRequiredConditions("broadcaster_user_id", "moderator_user_id"));
        // channel.bits.use and channel.cheer further down share bits:read and take
        // broadcaster_user_id as their only required condition.
        s.add(new SubscriptionType("channel.bits.use", "bits:read")
            .setRequiredConditions("broadcaster_user_id"));
        // The int constructor sets version 2 with no scope groups, so hasScopes passes for any
        // scope set and this type always resolves to version 2.
        s.add(new SubscriptionType("channel.update", 2)
            .setRequiredConditions("broadcaster_user_id"));
        // Version 2 with one required scope; without moderator:read:followers no version matches
        // and the lookup returns null.
        s.add(new SubscriptionType("channel.follow", 2, "moderator:read:followers")
            .setRequiredConditions("broadcaster_user_id", "moderator_user_id"));
        s.add(new SubscriptionType("channel.ad_break.begin", "channel:read:ads")
            .setRequiredConditions("broadcaster_user_id"));
        // The chat entries from here through channel.chat.user_message_update share the scope
        // user:read:chat and require both broadcaster_user_id and user_id.
        s.add(new SubscriptionType("channel.chat.clear", "user:read:chat")
            .setRequiredConditions("broadcaster_user_id", "user_id"));
        s.add(new SubscriptionType("channel.chat.clear_user_messages", "user:read:chat")
            .setRequiredConditions("broadcaster_user_id", "user_id"));
        s.add(new SubscriptionType("channel.chat.message", "user:read:chat")
            .setRequiredConditions("broadcaster_user_id", "user_id"));
        s.add(new SubscriptionType("channel.chat.message_delete", "user:read:chat")
            .setRequiredConditions("broadcaster_user_id", "user_id"));
        s.add(new SubscriptionType("channel.chat.notification", "user:read:chat")
            .setRequiredConditions("broadcaster_user_id", "user_id"));
        s.add(new SubscriptionType("channel.chat_settings.update", "user:read:chat")
            .setRequiredConditions("broadcaster_user_id", "user_id"));
        s.add(new SubscriptionType("channel.chat.user_message_hold", "user:read:chat")
            .setRequiredConditions("broadcaster_user_id", "user_id"));
        s.add(new SubscriptionType("channel.chat.user_message_update", "user:read:chat")
            .setRequiredConditions("broadcaster_user_id", "user_id"));
        // The four subscription entries need channel:read:subscriptions and take only
        // broadcaster_user_id.
        s.add(new SubscriptionType("channel.subscribe", "channel:read:subscriptions")
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.subscription.end", "channel:read:subscriptions")
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.subscription.gift", "channel:read:subscriptions")
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.subscription.message", "channel:read:subscriptions")
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.cheer", "bits:read")
            .setRequiredConditions("broadcaster_user_id"));
        // No scopes and no required conditions; both keys are optional, so requiredConditions
        // stays empty for this entry and version 1 matches any scope set.
        s.add(new SubscriptionType("channel.raid")
            .setOptionalConditions("from_broadcaster_user_id", "to_broadcaster_user_id"));
        // Ban and unban need channel:moderate and require only broadcaster_user_id, unlike the
        // unban request entries below that also require moderator_user_id.
        s.add(new SubscriptionType("channel.ban", "channel:moderate")
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.unban", "channel:moderate")
            .setRequiredConditions("broadcaster_user_id"));
        // One Scope holding two names is a single either-or group: a scope set with only
        // moderator:manage:unban_requests satisfies it just as well as one with only the read
        // scope.
        s.add(new SubscriptionType("channel.unban_request.create", new SubscriptionType.Scope("moderator:read:unban_requests", "moderator:manage:unban_requests"))
            .setRequiredConditions("broadcaster_user_id", "moderator_user_id"));
        s.add(new SubscriptionType("channel.unban_request.resolve", new SubscriptionType.Scope("moderator:read:unban_requests", "moderator:manage:unban_requests"))
            .setRequiredConditions("broadcaster_user_id", "moderator_user_id"));
        // Version 2 repeats the seven groups of version 1 and adds a warnings group. Holding one
        // name from each of the seven but neither warnings scope fails version 2, so the lookup
        // falls back to version 1; missing any other group fails both and yields null.
        s.add(new SubscriptionType("channel.moderate",
            new SubscriptionType.Scope("moderator:read:blocked_terms", "moderator:manage:blocked_terms"),
            new SubscriptionType.Scope("moderator:read:chat_settings", "moderator:manage:chat_settings"),
            new SubscriptionType.Scope("moderator:read:unban_requests", "moderator:manage:unban_requests"),
            new SubscriptionType.Scope("moderator:read:banned_users", "moderator:manage:banned_users"),
            new SubscriptionType.Scope("moderator:read:chat_messages", "moderator:manage:chat_messages"),
            new SubscriptionType.Scope("moderator:read:moderators"),
            new SubscriptionType.Scope("moderator:read:vips"))
            .addVersion(2,
                new SubscriptionType.Scope("moderator:read:blocked_terms", "moderator:manage:blocked_terms"),
                new SubscriptionType.Scope("moderator:read:chat_settings", "moderator:manage:chat_settings"),
                new SubscriptionType.Scope("moderator:read:unban_requests", "moderator:manage:unban_requests"),
                new SubscriptionType.Scope("moderator:read:banned_users", "moderator:manage:banned_users"),
                new SubscriptionType.Scope("moderator:read:chat_messages", "moderator:manage:chat_messages"),
                new SubscriptionType.Scope("moderator:read:warnings", "moderator:manage:warnings"),
                new SubscriptionType.Scope("moderator:read:moderators"),
                new SubscriptionType.Scope("moderator:read:vips"))
            .setRequiredConditions("broadcaster_user_id", "moderator_user_id"));
        // Built like the other single-scope entries: version 1 guarded by moderation:read, with
        // broadcaster_user_id required.
        s.add(new SubscriptionType("channel.moderator.add", "moderation:read").setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.moderator.remove", "moderation:read").setRequiredConditions("broadcaster_user_id"));
        // Version -1 prints as "beta" through Version.getVersion. The one group accepts any of the
        // four listed scopes, so a set holding only moderator:read:guest_star is enough.
        s.add(new SubscriptionType("channel.guest_star_session.begin", -1, new SubscriptionType.Scope("channel:read:guest_star", "channel:manage:guest_star", "moderator:read:guest_star", "moderator:manage:guest_star"))
            .setRequiredConditions("broadcaster_user_id", "moderator_user_id"));
        s.add(new SubscriptionType("channel.guest_star_session.end", -1, new SubscriptionType.Scope("channel:read:guest_star", "channel:manage:guest_star", "moderator:read:guest_star", "moderator:manage:guest_star"))
            .setRequiredConditions("broadcaster_user_id", "moderator_user_id"));
        s.add(new SubscriptionType("channel.guest_star_guest.update", -1, new SubscriptionType.Scope("channel:read:guest_star", "channel:manage:guest_star", "moderator:read:guest_star", "moderator:manage:guest_star"))
            .setRequiredConditions("broadcaster_user_id", "moderator_user_id"));
        s.add(new SubscriptionType("channel.guest_star_settings.update", -1, new SubscriptionType.Scope("channel:read:guest_star", "channel:manage:guest_star", "moderator:read:guest_star", "moderator:manage:guest_star"))
            .setRequiredConditions("broadcaster_user_id", "moderator_user_id"));
        // Both versions use the same redemptions group, so whenever either scope name is present
        // version 2 is returned. The custom reward entries below have version 1 only.
        s.add(new SubscriptionType("channel.channel_points_automatic_reward_redemption.add", new SubscriptionType.Scope("channel:read:redemptions", "channel:manage:redemptions"))
            .addVersion(2, new SubscriptionType.Scope("channel:read:redemptions", "channel:manage:redemptions"))
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.channel_points_custom_reward.add", new SubscriptionType.Scope("channel:read:redemptions", "channel:manage:redemptions"))
            .setRequiredConditions("broadcaster_user_id"));
        // reward_id is optional here while broadcaster_user_id is required;
        // channel.channel_points_custom_reward.add sets no optional key.
        s.add(new SubscriptionType("channel.channel_points_custom_reward.update", new SubscriptionType.Scope("channel:read:redemptions", "channel:manage:redemptions"))
            .setRequiredConditions("broadcaster_user_id")
            .setOptionalConditions("reward_id"));
        s.add(new SubscriptionType("channel.channel_points_custom_reward.remove", new SubscriptionType.Scope("channel:read:redemptions", "channel:manage:redemptions"))
            .setRequiredConditions("broadcaster_user_id")
            .setOptionalConditions("reward_id"));
        s.add(new SubscriptionType("channel.channel_points_custom_reward_redemption.add", new SubscriptionType.Scope("channel:read:redemptions", "channel:manage:redemptions"))
            .setRequiredConditions("broadcaster_user_id")
            .setOptionalConditions("reward_id"));
        s.add(new SubscriptionType("channel.channel_points_custom_reward_redemption.update", new SubscriptionType.Scope("channel:read:redemptions", "channel:manage:redemptions"))
            .setRequiredConditions("broadcaster_user_id")
            .setOptionalConditions("reward_id"));
        // Poll and prediction entries each take one group pairing the read and manage scope of
        // that feature, and require broadcaster_user_id only.
        s.add(new SubscriptionType("channel.poll.begin", new SubscriptionType.Scope("channel:read:polls", "channel:manage:polls"))
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.poll.progress", new SubscriptionType.Scope("channel:read:polls", "channel:manage:polls"))
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.poll.end", new SubscriptionType.Scope("channel:read:polls", "channel:manage:polls"))
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.prediction.begin", new SubscriptionType.Scope("channel:read:predictions", "channel:manage:predictions"))
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.prediction.progress", new SubscriptionType.Scope("channel:read:predictions", "channel:manage:predictions"))
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.prediction.lock", new SubscriptionType.Scope("channel:read:predictions", "channel:manage:predictions"))
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.prediction.end", new SubscriptionType.Scope("channel:read:predictions", "channel:manage:predictions"))
            .setRequiredConditions("broadcaster_user_id"));
        // The suspicious-user pair needs the one read scope and requires both the broadcaster and
        // moderator user ids.
        s.add(new SubscriptionType("channel.suspicious_user.update", "moderator:read:suspicious_users")
            .setRequiredConditions("broadcaster_user_id", "moderator_user_id"));
        s.add(new SubscriptionType("channel.suspicious_user.message", "moderator:read:suspicious_users")
            .setRequiredConditions("broadcaster_user_id", "moderator_user_id"));
        // VIP entries accept either the read or the manage VIP scope and require only
        // broadcaster_user_id.
        s.add(new SubscriptionType("channel.vip.add", new SubscriptionType.Scope("channel:read:vips", "channel:manage:vips"))
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.vip.remove", new SubscriptionType.Scope("channel:read:vips", "channel:manage:vips"))
            .setRequiredConditions("broadcaster_user_id"));
        // This warnings group is the same pair that version 2 of channel.moderate adds.
        s.add(new SubscriptionType("channel.warning.acknowledge", new SubscriptionType.Scope("moderator:read:warnings", "moderator:manage:warnings"))
            .setRequiredConditions("broadcaster_user_id", "moderator_user_id"));
        s.add(new SubscriptionType("channel.warning.send", new SubscriptionType.Scope("moderator:read:warnings", "moderator:manage:warnings"))
            .setRequiredConditions("broadcaster_user_id", "moderator_user_id"));
        // Hype train and charity entries follow one pattern: a single scope string and
        // broadcaster_user_id as the only required condition.
        s.add(new SubscriptionType("channel.hype_train.begin", "channel:read:hype_train")
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.hype_train.progress", "channel:read:hype_train")
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.hype_train.end", "channel:read:hype_train")
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.charity_campaign.donate", "channel:read:charity")
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.charity_campaign.start", "channel:read:charity")
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.charity_campaign.progress", "channel:read:charity")
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.charity_campaign.stop", "channel:read:charity")
            .setRequiredConditions("broadcaster_user_id"));
        // Shared chat entries carry no scope groups, so version 1 matches any scope set, including
        // an empty one.
        s.add(new SubscriptionType("channel.shared_chat.begin")
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.shared_chat.update")
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.shared_chat.end")
            .setRequiredConditions("broadcaster_user_id"));
        // Shield mode and shoutout entries each require the moderator id as well as the
        // broadcaster id, with one read-or-manage group.
        s.add(new SubscriptionType("channel.shield_mode.begin", new SubscriptionType.Scope("moderator:read:shield_mode", "moderator:manage:shield_mode"))
            .setRequiredConditions("broadcaster_user_id", "moderator_user_id"));
        s.add(new SubscriptionType("channel.shield_mode.end", new SubscriptionType.Scope("moderator:read:shield_mode", "moderator:manage:shield_mode"))
            .setRequiredConditions("broadcaster_user_id", "moderator_user_id"));
        s.add(new SubscriptionType("channel.shoutout.create", new SubscriptionType.Scope("moderator:read:shoutouts", "moderator:manage:shoutouts"))
            .setRequiredConditions("broadcaster_user_id", "moderator_user_id"));
        s.add(new SubscriptionType("channel.shoutout.receive", new SubscriptionType.Scope("moderator:read:shoutouts", "moderator:manage:shoutouts"))
            .setRequiredConditions("broadcaster_user_id", "moderator_user_id"));
        // setNotSupported leaves the conditions in place but makes isSupported return false.
        s.add(new SubscriptionType("conduit.shard.disabled")
            .setRequiredConditions("client_id")
            .setOptionalConditions("conduit_id")
            .setNotSupported());
        // webhookOnly sets the same unsupported flag as setNotSupported, so isSupported cannot
        // tell this entry apart from conduit.shard.disabled.
        s.add(new SubscriptionType("drop.entitlement.grant")
            .setRequiredConditions("organization_id")
            .setOptionalConditions("category_id", "campaign_id")
            .webhookOnly());
        // Requires extension_client_id only, has no scope groups, and is marked unsupported
        // through the same flag.
        s.add(new SubscriptionType("extension.bits_transaction.create")
            .setRequiredConditions("extension_client_id")
            .webhookOnly());
        s.add(new SubscriptionType("channel.goal.begin", "channel:read:goals")
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.goal.progress", "channel:read:goals")
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("channel.goal.end", "channel:read:goals")
            .setRequiredConditions("broadcaster_user_id"));
        // Stream state entries have no scopes and need only broadcaster_user_id, so
        // getVersionWithinScope returns version 1 for any scope set.
        s.add(new SubscriptionType("stream.online")
            .setRequiredConditions("broadcaster_user_id"));
        s.add(new SubscriptionType("stream.offline")
            .setRequiredConditions("broadcaster_user_id"));
        // Marked unsupported like the other webhookOnly entries while still recording client_id as
        // required.
        s.add(new SubscriptionType("user.authorization.grant")
            .setRequiredConditions("client_id")
            .webhookOnly());
        s.add(new SubscriptionType("user.authorization.revoke")
            .setRequiredConditions("client_id")
            .webhookOnly());
        // doNotSubscribe sets the same flag, so isSupported is false here too, even though version
        // 1 has no scope groups and would otherwise match any scope set.
        s.add(new SubscriptionType("user.update")
            .setRequiredConditions("user_id")
            .doNotSubscribe());
        // The last entry requires user_id rather than broadcaster_user_id and accepts either
        // whisper scope.
        s.add(new SubscriptionType("user.whisper.message", new SubscriptionType.Scope("user:read:whispers", "user:manage:whispers"))
            .setRequiredConditions("user_id"));
    });
}
