/*
 * Converts a claim transfer object into its model. Only the comment list is rebuilt: outside chat
 * mode each comment is simply mapped, while in chat mode date header entries are placed between
 * the mapped comments. A header is a message that carries only a day string formatted as "d MMMM
 * yyyy". One header goes before the first comment, and another goes before each comment whose day
 * differs from the previous comment's day. The type is resolved through PetitionType.determinate,
 * a null oldCrm becomes false, and the other fields are copied as they are.
 */
package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.model.common.ClaimInfoModel
import ru.elrorel.npfalliance.android.data.model.common.ClaimMessageModel
import ru.elrorel.npfalliance.android.extension.dateUsingPattern

fun ClaimInfoDto.toModel(isChat: Boolean): ClaimInfoModel {
    val comments = mutableListOf<ClaimMessageModel>()

    if(isChat) {
        if(this.comments?.isNotEmpty() == true){
            var previousComment: ClaimMessageDto? = null

            // For comments dated 1 Mar, 1 Mar and 2 Mar, the result is header, c1, c2, header, c3.
            // If either of the two dates being compared is null, no header is added before that
            // comment.
            this.comments!!.forEach { comment ->
                previousComment?.let { previous ->
                    previous.date?.dateUsingPattern("d MMMM yyyy")?.let { previousDate ->
                        comment.date?.dateUsingPattern("d MMMM yyyy")?.let { commentDate ->
                            if (previousDate != commentDate) {
                                comments.add(
                                    ClaimMessageModel(
                                        dateTitle = commentDate
                                    )
                                )
                            }
                        }
                    }
                    // Without Unit, a null from the inner date chain would trigger the elvis
                    // branch and add a first-comment header again. With it, that branch runs only
                    // while previousComment is still null.
                    Unit
                } ?: run {
                    // Печатаем дату для первого объекта
                    val previousDate = this.comments?.firstOrNull()?.date?.dateUsingPattern("d MMMM yyyy")
                    comments.add(
                        ClaimMessageModel(
                            dateTitle = previousDate
                        )
                    )
                }

                comments.add(comment.toModel())

                previousComment = comment
            }
        }
    } else {
        // When comments is null, the model gets an empty list.
        this.comments?.let { model ->
            comments.addAll(model.map { it.toModel() })
        }
    }

    return ClaimInfoModel(
        id = this.id,
        type = PetitionType.determinate(this.type),
        status = this.status,
        statusMap = this.statusMap,
        dateCreated = this.dateCreated,
        title = this.title,
        client = this.client,
        files = this.files,
        comments = comments,
        petN = this.petN,
        pet2NDFL = this.pet2NDFL,
        petCTC = this.petCTC,
        petCBR = this.petCBR,
        form = this.form,
        npo = this.npo,
        ops = this.ops,
        oldCrm = this.oldCrm ?: false,
        documents = this.documents()
    )
}
