package com.vr.heymandi.controller;

import com.vr.heymandi.controller.candidate.Invitation_;
import com.vr.heymandi.controller.conversation.RealmMessage_;
import com.vr.heymandi.fetch.models.ConversationUser_;
import com.vr.heymandi.fetch.models.Conversation_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Builds the ObjectBox model for the four stored entities and hands it to a BoxStoreBuilder.
 * Entity and property names here must stay in step with the generated Conversation_,
 * ConversationUser_, Invitation_ and RealmMessage_ classes registered in builder().
 */
public class MyObjectBox {

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The pair (4, 5053546112156345802L) is the same pair given to RealmMessage's h(...), the
        // highest-numbered of the four entities. Keep both equal when entities change.
        modelBuilder.f(4, 5053546112156345802L);
        // The pair (2, 1898539645682126819L) is the one given to RealmMessage's
        // conversationServerId g(...). Conversation.id uses (1, ...), so 2 is the higher of the
        // two.
        modelBuilder.g(2, 1898539645682126819L);
        modelBuilder.h(0, 0);
        // Entities are added in the order of the first number in their h(...) call, 1 to 4.
        buildEntityConversation(modelBuilder);
        buildEntityConversationUser(modelBuilder);
        buildEntityInvitation(modelBuilder);
        buildEntityRealmMessage(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityConversation(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Conversation");
        // The i(...) pair repeats the pair of the highest-numbered property, lastReadTimestamp
        // (27), not the pair of the last property listed. Adding a property means updating both.
        entityBuilder.h(1, 561628883381051389L).i(27, 2359034249566684368L);
        entityBuilder.g(1);
        entityBuilder.property("_id", 6).f(1, 1541510532893266741L).e(1);
        entityBuilder.property("id", 5).f(2, 4889432022340710868L).e(10).g(1, 663787586677267319L);
        entityBuilder.property("isClosed", 1).f(3, 7233259659885821547L).e(2);
        entityBuilder.property("timestamp", 10).f(4, 5622227172847981455L);
        entityBuilder.property("unread", 5).f(5, 3351360615560422813L).e(2);
        entityBuilder.property("chosenMessage", 9).f(6, 2621187588036012572L);
        entityBuilder.property("invitorMessage", 9).f(7, 2915471085718619272L);
        entityBuilder.property("invitorId", 6).f(8, 7059708860183275853L);
        entityBuilder.property("chosenId", 6).f(9, 4054129703130331911L);
        entityBuilder.property("lastMessageId", 6).f(10, 2390278918400268553L);
        entityBuilder.property("lastFairSwapCountedMessageId", 6).f(11, 2646536963476058257L);
        entityBuilder.property("lastMessageTimestamp", 10).f(12, 6085231522401369406L);
        // Number 27 is listed between 12 and 13. The i(...) pair above follows this number, not
        // the list position.
        entityBuilder.property("lastReadTimestamp", 10).f(27, 2359034249566684368L);
        entityBuilder.property("typedText", 9).f(13, 3495274864400649112L);
        entityBuilder.property("pinnedTime", 10).f(14, 7177982126646877674L);
        entityBuilder.property("isPinned", 1).f(15, 1870199354268439681L).e(2);
        entityBuilder.property("isSuspectMessageReported", 1).f(16, 1614809290579241822L).e(2);
        entityBuilder.property("invitationType", 5).f(17, 8969605597314233661L).e(2);
        entityBuilder.property("fairSwapStatus", 5).f(18, 2645678568035309583L).e(2);
        entityBuilder.property("fairSwapProgress", 5).f(19, 6012954298359103470L).e(2);
        entityBuilder.property("shouldShowFairSwapPinMsg", 1).f(20, 1986480694800195658L).e(2);
        entityBuilder.property("fairSwapMaxProgress", 5).f(21, 1353389787921816466L).e(2);
        entityBuilder.property("fairSwapUpdateLoadedCount", 5).f(22, 2669868051717799196L).e(2);
        entityBuilder.property("fairSwapPhotoViewedCount", 5).f(23, 6612425300484393885L).e(2);
        entityBuilder.property("lastSyncMessageTimestamp", 10).f(24, 8748342946623644337L);
        entityBuilder.property("isFirstEnter", 1).f(25, 8352839287460725952L);
        entityBuilder.property("restFetchedFloorMicros", 6).f(26, 1369913878239858478L).e(2);
        entityBuilder.e();
    }

    private static void buildEntityConversationUser(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ConversationUser");
        // i(15, ...) repeats the pair of nftProfile, the highest-numbered property.
        entityBuilder.h(2, 1093692868902245331L).i(15, 5647834108632089897L);
        entityBuilder.g(1);
        entityBuilder.property("id", 6).f(1, 7714131902021112874L).e(1);
        entityBuilder.property("uid", 6).f(2, 6762356549576818955L).e(2);
        entityBuilder.property("cid", 6).f(3, 6274315056481661223L).e(2);
        entityBuilder.property("message", 9).f(4, 197524530072857434L);
        entityBuilder.property("timestamp", 10).f(5, 7103036320025166925L);
        entityBuilder.property("premiumType", 5).f(6, 4191699824624972723L).e(2);
        entityBuilder.property("tags", 9).f(7, 7860615249055933761L).e(2);
        entityBuilder.property("distance", 5).f(8, 6828119538138815699L).e(2);
        entityBuilder.property("gender", 5).f(9, 6413071317851437600L).e(2);
        entityBuilder.property("photoID", 5).f(10, 2359283906372170615L).e(2);
        entityBuilder.property("photoViewTimeRemaining", 5).f(11, 1164438438519072414L).e(2);
        entityBuilder.property("isPhotoViewed", 1).f(12, 8512228827919844365L).e(2);
        entityBuilder.property("address", 9).f(13, 3387516817196526794L);
        entityBuilder.property("ageProfile", 9).f(14, 624695524161349500L);
        entityBuilder.property("nftProfile", 9).f(15, 5647834108632089897L);
        entityBuilder.e();
    }

    private static void buildEntityInvitation(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Invitation");
        // i(17, ...) repeats the pair of isTutorial, the highest-numbered property.
        entityBuilder.h(3, 3987650260950300870L).i(17, 9145450316404558662L);
        entityBuilder.g(1);
        // "iid" gets e(129), while the first property of each of the other three entities gets
        // e(1).
        entityBuilder.property("iid", 6).f(1, 6454179023374809011L).e(129);
        entityBuilder.property("cid", 6).f(2, 8951137389419841230L).e(2);
        entityBuilder.property("from", 6).f(3, 2211197299616443331L).e(2);
        entityBuilder.property("timestamp", 10).f(4, 8094126461607587904L);
        entityBuilder.property("message", 9).f(5, 6456286868566212044L);
        entityBuilder.property("gender", 9).f(6, 4442415558307411795L);
        entityBuilder.property("interest", 9).f(7, 8935115414251888015L);
        entityBuilder.property("location", 9).f(8, 2197338091493899904L);
        entityBuilder.property("distance", 5).f(9, 3513912203182433731L).e(2);
        entityBuilder.property("invitationType", 5).f(10, 4230453655414451330L).e(2);
        entityBuilder.property("premiumType", 5).f(11, 4065350015527863479L).e(2);
        entityBuilder.property("invitationDuration", 5).f(12, 8977933179519122643L).e(2);
        entityBuilder.property("tags", 9).f(13, 6075819050592023579L).e(2);
        entityBuilder.property("address", 9).f(14, 5363301680453805816L);
        entityBuilder.property("ageProfile", 9).f(15, 4135260413427961692L);
        entityBuilder.property("nftProfile", 9).f(16, 7228259638436653810L);
        entityBuilder.property("isTutorial", 1).f(17, 9145450316404558662L);
        entityBuilder.e();
    }

    private static void buildEntityRealmMessage(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("RealmMessage");
        // h(4, ...) is the pair repeated in modelBuilder.f at the top of getModel. i(11, ...)
        // repeats isSystemMessage's pair.
        entityBuilder.h(4, 5053546112156345802L).i(11, 8043082718389186608L);
        entityBuilder.g(1);
        entityBuilder.property("id", 6).f(1, 8848360921127296297L).e(1);
        entityBuilder.property("xmpp", 9).f(2, 3759430012233475201L);
        entityBuilder.property("from", 6).f(3, 4717823331951384179L).e(2);
        entityBuilder.property("isSender", 1).f(4, 4158820375531734917L).e(2);
        entityBuilder.property("body", 9).f(5, 8087091493987215971L);
        entityBuilder.property("timestamp", 10).f(6, 5401071506090730701L);
        entityBuilder.property("received", 1).f(7, 1403596957887399744L).e(2);
        // This g(2, ...) pair is the one repeated in modelBuilder.g at the top of getModel.
        entityBuilder.property("conversationServerId", 5).f(8, 2752510797587675094L).e(8).g(2, 1898539645682126819L);
        entityBuilder.property("sendMessageState", 5).f(9, 2672667375697534907L).e(2);
        entityBuilder.property("receiver", 6).f(10, 5470323323463643901L).e(2);
        entityBuilder.property("isSystemMessage", 1).f(11, 8043082718389186608L).e(2);
        entityBuilder.e();
    }

    /**
     * Creates a {@link BoxStoreBuilder} with all entities and the generated model.
     * <p>
     * Generated entity classes are automatically added to the builder.
     */
    public static BoxStoreBuilder builder() {
        // The model bytes go in first. Each entity(...) call then adds one generated class, one
        // for each entity built in getModel.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(Conversation_.__INSTANCE);
        builder.entity(ConversationUser_.__INSTANCE);
        builder.entity(Invitation_.__INSTANCE);
        builder.entity(RealmMessage_.__INSTANCE);
        return builder;
    }

}
