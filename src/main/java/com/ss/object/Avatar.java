/*
 * Builds an avatar image from the atlas region "avt" plus its id, and a medal image from "medal"
 * plus its id when the medal id is nonzero, and adds both to the given group. Both images are then
 * kept stacked: position, size scaling and alignment are always applied to the avatar and, when
 * present, to the medal in the same way.
 */
package com.ss.object;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.ss.core.util.GUI;

public class Avatar {
    TextureAtlas textureAtlas;
    Group group;
    int idAvatar;
    int idMedal;
    Image avatar;
    Image medal;
    public Avatar(TextureAtlas textureAtlas,Group group,int idAvatar,int idMedal) {
        this.textureAtlas=textureAtlas;
        this.group=group;
        this.idAvatar=idAvatar;
        this.idMedal=idMedal;
        Gdx.app.log("debug_avatar: ","id: "+idAvatar);
        avatar=GUI.createImage(this.textureAtlas,"avt"+idAvatar);
        group.addActor(avatar);
        // Medal id 0 means no medal, so medal stays null and every later medal access is guarded
        // by this same check.
        if (idMedal!=0){
            medal=GUI.createImage(this.textureAtlas,"medal"+idMedal);
            group.addActor(medal);
        }
    }
    public void setPosition(float x,float y){
        avatar.setPosition(x,y);
        if (idMedal!=0){
            medal.setPosition(x,y);
        }
    }
    public void setSize(float pW,float pH){
        // Sizes are multiplied, not set, so the factors compound: setSize(2,2) called twice turns
        // a 100-wide image into 400 wide.
        avatar.setSize(avatar.getWidth()*pW,avatar.getHeight()*pH);
        if (idMedal!=0) {
            medal.setSize(medal.getWidth() * pW, medal.getHeight() * pH);
        }
        setAlign(Align.center);
    }
    public void setAlign(int align){
        avatar.setAlign(align);
        avatar.setOrigin(align);
        if (idMedal!=0) {
            medal.setAlign(align);
            medal.setOrigin(align);
        }
    }

}
