/*
 * Supplies MessageServiceInstantiate with its chat API through Dagger. After rejecting a null
 * target with a NullPointerException, each injectMembers call queries the stored provider and
 * writes the result to messagingService2. create is a static shorthand for the constructor.
 */
package uk.co.valroro.api;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.api.chat.ChatRealtimeApi;

public final class MessageServiceInstantiate_MembersInjector
        implements MembersInjector<MessageServiceInstantiate> {
    public final Provider<ChatRealtimeApi> messagingService2Provider;

    public MessageServiceInstantiate_MembersInjector(Provider<ChatRealtimeApi> messagingService2Provider) {
        this.messagingService2Provider = messagingService2Provider;
    }

    public static MembersInjector<MessageServiceInstantiate> create(Provider<ChatRealtimeApi> messagingService2Provider) {
        return new MessageServiceInstantiate_MembersInjector(messagingService2Provider);
    }

    @Override
    public void injectMembers(MessageServiceInstantiate instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.messagingService2 = messagingService2Provider.get();
    }
}
