package app.notification;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ServiceFactory implements Factory<PostSender> {
    public final MembersInjector<PostSender> membersInjector;

    public ServiceFactory(MembersInjector<PostSender> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public PostSender get() {
        PostSender instance = new PostSender();
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<PostSender> create(MembersInjector<PostSender> membersInjector) {
        return new ServiceFactory(membersInjector);
    }
}
